/*
 * Mutable holder passed through one API call. The invoker sets the client and request when it
 * builds the context, then sets the response after executing, and the parser stores the result.
 * Each field stays null until its stage has run.
 */
package cyrarex.android.communication.api;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public class ServiceInvokContext<TResult> {

	private HttpClient client;
	private HttpRequestBase request;
	private HttpResponse response;
	private TResult result;

	public ServiceInvokContext() {

	}

	public ServiceInvokContext(HttpClient client, HttpRequestBase request) {
		this.client = client;
		this.request = request;
	}

	public final HttpClient getClient() {
		return this.client;
	}

	public final void setClient(HttpClient client) {
		this.client = client;
	}

	public final HttpRequestBase getRequest() {
		return this.request;
	}

	public final void setRequest(HttpRequestBase request) {
		this.request = request;
	}

	public final HttpResponse getResponse() {
		return this.response;
	}

	public final void setResponse(HttpResponse response) {
		this.response = response;
	}

	public final TResult getResult() {
		return this.result;
	}

	public final void setResult(TResult result) {
		this.result = result;
	}
}
