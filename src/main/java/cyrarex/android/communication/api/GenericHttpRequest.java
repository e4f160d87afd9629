/*
 * HTTP request whose method name the caller chooses, such as "PATCH", and which can still carry an
 * entity body. A null method is rejected, and URI.create throws IllegalArgumentException for a
 * malformed URL string.
 */
package cyrarex.android.communication.api;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import cyrarex.android.utilities.ExceptionUtil;

public class GenericHttpRequest extends HttpEntityEnclosingRequestBase {

	private String method;

	public GenericHttpRequest(String method, URI uri) {
		ExceptionUtil.assertArgumentNotNull(method, "method");
		this.method = method;
		this.setURI(uri);
	}

	public GenericHttpRequest(String method, String url) {
		this(method, URI.create(url));
	}

	@Override
	public String getMethod() {
		return this.method;
	}
}
