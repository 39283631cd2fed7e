/*
 * Runs a blocking GET through the shared HTTP client, reads the whole body as text and passes it
 * to the parser. Any exception before or during parsing returns the parser's emptyResult instead.
 */
package com.quarirel.net.cache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import com.quarirel.net.HttpClientHolder;

public final class HttpFetcher extends ParserHolder {
	
	public HttpFetcher(ResultParser parser) {
		super(parser);
	}
	
	public final Object fetch(String url) {
		Object result;
		try {
			HttpGet httpRequest = new HttpGet(url);
			HttpResponse httpResponse = HttpClientHolder.getClient().execute(httpRequest);
			HttpEntity entity = httpResponse.getEntity();
			InputStream is = entity.getContent();
			// Reads with the platform default charset, not one taken from the response headers.
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			try {
				while ((line = reader.readLine()) != null) {
					// Lines are joined without their line breaks.
					buffer.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			String json = buffer.toString();
			result = parser.parse(json);
		} catch (Exception e){
			e.printStackTrace();
			result = parser.emptyResult();
		}
		return result;
	}
}
