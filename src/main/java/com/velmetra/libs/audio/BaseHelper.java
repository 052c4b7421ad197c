/*
 * Empty abstract base class with no members; it adds no behaviour.
 */
package com.velmetra.libs.audio;

public abstract class BaseHelper
{
}
