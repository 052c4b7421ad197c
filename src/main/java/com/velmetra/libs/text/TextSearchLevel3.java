/*
 * Empty abstract class extending TextSearchLevel2 that adds no members of its own.
 */
package com.velmetra.libs.text;

public abstract class TextSearchLevel3 extends TextSearchLevel2 {
}
