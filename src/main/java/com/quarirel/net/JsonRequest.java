/*
 * Volley GET request that decodes the response body with the charset from the response headers and
 * parses it into a JSONObject, which goes to the listener on success. An unsupported charset or
 * malformed JSON becomes a ParseError sent to the error listener.
 */
package com.quarirel.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRequest extends Request {

    @SuppressWarnings("unchecked")
	private Map params;
    private Listener listener;

    @SuppressWarnings("unchecked")
	public JsonRequest(String url, Map params, Listener listener, ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.params = params;
    }
    
    /**
     * Receives the JSONObject produced by parseNetworkResponse.
     */
    @Override
    protected final void deliverResponse(Object response) {
        listener.onResponse(response);
    }

	@Override
	protected final Map getParams() {
		return params;
	}

	@Override
	protected final Response parseNetworkResponse(NetworkResponse response) {
		Response result;
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			JSONObject jsonObject = new JSONObject(jsonString);
			// The cache entry is built from the response headers, so Volley caches according to
			// the server's caching headers.
			result = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}
    
}
