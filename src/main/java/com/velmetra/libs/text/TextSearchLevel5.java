/*
 * Empty abstract class extending TextSearchLevel4 that adds no members of its own.
 */
package com.velmetra.libs.text;

public abstract class TextSearchLevel5 extends TextSearchLevel4 {
}
