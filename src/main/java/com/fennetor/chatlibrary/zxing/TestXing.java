/*
 * Declares an empty public class with no fields or methods.
 */
package com.fennetor.chatlibrary.zxing;

public class TestXing {
}
