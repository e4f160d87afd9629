/*
 * Declares a public class with no fields or methods.
 */
package com.zj.fennetor.api;

public class MiscInvoker {
}
