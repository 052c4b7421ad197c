/*
 * Empty abstract class extending TextSearchLevel1 that adds no members of its own.
 */
package com.velmetra.libs.text;

public abstract class TextSearchLevel2 extends TextSearchLevel1 {
}
