/*
 * Base for API clients that turns a method, a URL template with path segments, and maps of query
 * and body parameters into one HTTP call with a parsed result. invokeAsContext runs three steps in
 * order: build a context with a fresh client from createHttpClient and the assembled request,
 * execute it, and let the given parser check the status and set the result. Subclasses can hook in
 * through normalizeHttpClientAndUri and addRequestHeaders.
 */
package cyrarex.android.communication.api;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public abstract class ServiceInvokerBase {

	/**
	 * Converts every path segment, query value and binary body, so its handling of null decides
	 * what those inputs become.
	 */
	private final IParameterConvertor parameterConvertor;

	protected ServiceInvokerBase(IParameterConvertor parameterConvertor) {
		ExceptionUtil.assertArgumentNotNull(parameterConvertor, "parameterConvertor");
		this.parameterConvertor = parameterConvertor;
	}

	protected abstract HttpClient createHttpClient();

	protected final <TResult> TResult invoke(String method, String url, Object[] pathSegments,
			HashMap<String, Object> queryParameters, HashMap<String, Object> bodyParameters,
			HttpResultParserBase<TResult> resultParser)
			throws IOException,
			ErrorCodeException,
			HttpResultParseException {
		return this.<TResult> invokeAsContext(
				method, url, pathSegments, queryParameters, bodyParameters, resultParser)
				.getResult();
	}

	protected final <TResult> ServiceInvokContext<TResult> invokeAsContext(String method, String url,
			Object[] pathSegments, HashMap<String, Object> queryParameters, HashMap<String, Object> bodyParameters,
			HttpResultParserBase<TResult> resultParser)
			throws IOException,
			ErrorCodeException,
			HttpResultParseException {
		LogStub.log(new LogEntry(
				300,
				this,
				"Starting calling api ..."));

		long startCalling = System.currentTimeMillis();

		ServiceInvokContext<TResult> ctx = this.<TResult> buildContext(
				method, url, pathSegments, queryParameters, bodyParameters);
		this.executeHttpRequest(ctx);
		this.<TResult> parseResult(ctx, resultParser);

		LogStub.log(new LogEntry(
				300,
				this,
				"Completed calling api, spent %d (ms).",
				System.currentTimeMillis() - startCalling));

		return ctx;
	}

	private <TResult> ServiceInvokContext<TResult> buildContext(String method, String url, Object[] pathSegments,
			HashMap<String, Object> queryParameters, HashMap<String, Object> bodyParameters) {
		HttpClient client = this.createHttpClient();
		Uri.Builder uriBuilder = this.obtainFormattedUri(url, pathSegments);
		// Runs before query parameters are appended, so an override sees the URI with only the
		// path formatted.
		this.normalizeHttpClientAndUri(client, uriBuilder);
		HttpRequestBase request = this.buildRequest(method, uriBuilder, queryParameters, bodyParameters);

		return new ServiceInvokContext<TResult>(client, request);
	}

	private Uri.Builder obtainFormattedUri(String url, Object[] pathSegments) {
		// Each segment is converted to a string and percent-encoded before being formatted into
		// url, so "a b/c" is inserted as "a%20b%2Fc" and cannot add path levels. With null
		// segments the url is used as given.
		if (url != null && pathSegments != null) {
			int len = pathSegments.length;
			Object[] encodedSegments = new Object[len];
			for (int i = 0; i < len; ++i) {
				encodedSegments[i] = Uri.encode(this.parameterConvertor.convertObjectToString(pathSegments[i]));
			}

			url = StringUtil.formatInvariant(url, encodedSegments);
		}

		return Uri.parse(url).buildUpon();
	}

	protected void normalizeHttpClientAndUri(HttpClient client, Uri.Builder uriBuilder) {
		if (client != null) {
			// Redirect following is turned off, so 3xx responses reach the result parser instead
			// of being followed by the client.
			HttpClientParams.setRedirecting(client.getParams(), false);
		}
	}

	private HttpRequestBase buildRequest(String method, Uri.Builder ub, Map<String, Object> queryParameters,
			Map<String, Object> bodyParameters) {
		ExceptionUtil.assertArgumentNotNull(ub, "ub");

		if (queryParameters != null) {
			for (Map.Entry<String, Object> qp : queryParameters.entrySet()) {
				String valueString = this.parameterConvertor.convertObjectToString(qp.getValue());
				// Entries whose converted value is null are left out of the query string instead
				// of being sent empty.
				if (valueString != null) {
					ub.appendQueryParameter(qp.getKey(), valueString);
				}
			}
		}

		GenericHttpRequest request = new GenericHttpRequest(method, ub.toString());
		this.addRequestHeaders(request);

		if (bodyParameters != null) {
			boolean hasByteArray = false;
			for (Object value : bodyParameters.values()) {
				// A single byte[] or File value sends the whole map through the convertor's
				// entity, so plain values in the same map travel with it.
				if (value instanceof byte[] || value instanceof File) {
					hasByteArray = true;
					break;
				}
			}

			if (hasByteArray) { // Upload by the entity the convertor builds.
				request.setEntity(this.parameterConvertor.convertParamsToEntity(bodyParameters));
			} else { // Upload by String.
				String bodyJson = "";
				// Values are joined with no separator and keys are dropped, so a map holding one
				// pre-serialized JSON string sends exactly that string as the UTF-8 body.
				for (Map.Entry<String, Object> item : bodyParameters.entrySet()) {
					bodyJson += (String) item.getValue();
				}
				StringEntity params = null;
				try {
					params = new StringEntity(bodyJson, "UTF-8");
				} catch (UnsupportedCharsetException e) {
					e.printStackTrace();
				}
				request.setEntity(params);
			}
		}

		return request;
	}

	/**
	 * Empty hook for subclasses; it runs after the URI and query string are final but before any
	 * body entity is set.
	 */
	protected void addRequestHeaders(HttpRequestBase request) {

	}

	private final void executeHttpRequest(ServiceInvokContext<?> ctx) throws IOException {
		ExceptionUtil.assertArgumentNotNull(ctx, "ctx");

		HttpClient client = ctx.getClient();
		ExceptionUtil.assertArgumentNotNull(client, "ctx.httpClient");

		HttpRequestBase request = ctx.getRequest();
		ExceptionUtil.assertArgumentNotNull(request, "ctx.request");

		LogStub.log(new LogEntry(
				300,
				this,
				"Invoking api at: \"%s\"...",
				request.getURI()));

		ctx.setResponse(client.execute(request));
	}

	private final <TResult> void parseResult(ServiceInvokContext<TResult> ctx,
			HttpResultParserBase<TResult> parser)
			throws ErrorCodeException,
			IOException,
			HttpResultParseException {
		ExceptionUtil.assertArgumentNotNull(ctx, "ctx");

		HttpResponse response = ctx.getResponse();
		// Without a response, parsing is skipped and the context's result stays null.
		if (response != null) {
			ExceptionUtil.assertArgumentNotNull(parser, "parser");
			parser.parseInContext(ctx, response);
		}
	}

	public interface IParameterConvertor {

		HttpEntity convertParamsToEntity(Map<String, Object> parameters);

		/** Convert a given value to string. 应处理null值。 */
		String convertObjectToString(Object value);
	}
}
