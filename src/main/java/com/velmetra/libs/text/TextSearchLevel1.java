/*
 * Empty abstract class extending BaseTextSearch that adds no members of its own.
 */
package com.velmetra.libs.text;

public abstract class TextSearchLevel1 extends BaseTextSearch {
}
