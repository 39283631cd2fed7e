package com.quarirel.net;

import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

import java.io.IOException;

/**
 * The one HttpClient of the app, built on first use. The API is plain http, so only that scheme
 * is registered; proxies come from the system properties.
 */
public final class HttpClientHolder {

	private static CloseableHttpClient client;

	private HttpClientHolder() {
	}

	/**
	 * Synchronized so that concurrent first calls share one client and release cannot run in
	 * between.
	 */
	public static synchronized HttpClient getClient() {
		if (client == null) {
			// Requests to an https URL fail on this client, since no socket factory is registered
			// for that scheme.
			PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
					RegistryBuilder.<ConnectionSocketFactory>create()
							.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
			client = HttpClients.custom().setConnectionManager(manager).useSystemProperties().build();
		}
		return client;
	}

	/**
	 * Closes the client and its connections; the next getClient builds a new one.
	 */
	public static synchronized void release() {
		if (client != null) {
			try {
				client.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Cleared even when close fails, so the next getClient builds a fresh client rather
			// than reusing the closed one.
			client = null;
		}
	}
}
