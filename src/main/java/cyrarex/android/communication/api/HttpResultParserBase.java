/*
 * Turns an HTTP response into a typed result stored on the invocation context. parseInContext logs
 * the status code and lets checkError throw for error statuses. It then hands the response to the
 * subclass's extractValue and stores what that returns. Subclasses can use extractAsString to read
 * the body as text.
 */
package cyrarex.android.communication.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public abstract class HttpResultParserBase<TResult> {

	public final void parseInContext(ServiceInvokContext<TResult> ctx, HttpResponse response)
			throws ErrorCodeException, IOException, HttpResultParseException {
		ExceptionUtil.assertArgumentNotNull(ctx, "ctx");
		ExceptionUtil.assertArgumentNotNull(response, "response");

		int errorCode = response.getStatusLine().getStatusCode();

		LogStub.log(new LogEntry(
				300,
				this,
				"API returned with code %d.",
				errorCode));

		this.checkError(errorCode, response);
		ctx.setResult(this.extractValue(response));
	}

	protected void checkError(final int errorCode, HttpResponse response) throws IOException, ErrorCodeException {
		// Any status of 400 or above, such as 404 or 500, throws with the body text. 3xx responses
		// pass through, which matters because the invoker turns off redirect following.
		if (errorCode >= 400) {
			String content = this.extractAsString(response);
			LogStub.log(new LogEntry(
					100,
					this,
					"Returned error message: %s.",
					content));
			throw new ErrorCodeException(errorCode, content);
		}
	}

	protected InputStream obtainResponseStream(HttpEntity entity) throws IOException {
		return entity.getContent();
	}

	/**
	 * readLine drops line terminators, so a body "a\nb" comes back as "ab". The reader uses the
	 * platform default charset, and a response with no entity or a null stream yields an empty
	 * string.
	 */
	protected final String extractAsString(HttpResponse response) throws IOException {
		StringBuilder sb = new StringBuilder();
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			InputStreamReader contentReader = null;
			BufferedReader reader = null;
			try {
				InputStream responseStream = this.obtainResponseStream(entity);
				if (responseStream != null) {
					contentReader = new InputStreamReader(responseStream);
					reader = new BufferedReader(contentReader);
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
				}
			} finally {
				if (contentReader != null) {
					contentReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			}
		}

		return sb.toString();
	}

	protected abstract TResult extractValue(HttpResponse response) throws IOException,
			HttpResultParseException,
			ErrorCodeException;
}
