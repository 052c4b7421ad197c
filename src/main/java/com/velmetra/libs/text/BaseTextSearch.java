/*
 * Empty abstract class extending SdkHelper that adds no members of its own.
 */
package com.velmetra.libs.text;

import com.velmetra.libs.utils.SdkHelper;

public abstract class BaseTextSearch extends SdkHelper {
}
