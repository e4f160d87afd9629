/*
 * Checked exception that wraps any failure a result parser hits and keeps it as the cause.
 */
package cyrarex.android.communication.api;

/**
 * 这是HTTP结果解析过程中常见的异常，包装其他异常为这个类型，可以方便的总体捕获和跟踪
 */
public class HttpResultParseException extends Exception {

	private static final long serialVersionUID = -5919582949197042046L;

	public HttpResultParseException(Throwable innerException) {
		super(innerException);
	}
}
