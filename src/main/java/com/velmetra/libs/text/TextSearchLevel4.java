/*
 * Empty abstract class extending TextSearchLevel3 that adds no members of its own.
 */
package com.velmetra.libs.text;

public abstract class TextSearchLevel4 extends TextSearchLevel3 {
}
