/*
 * Declares a class with no fields or methods, so it adds no behavior.
 */
package com.zj.fennetor.cyrarex;

public class JacksonHttpResultParser {
}
