/*
 * Process-wide holder of one Volley request queue and an image loader backed by ImageCache. init
 * must run before addRequest or getImageLoader, and the application calls it in onCreate.
 * addRequest wraps a URL in a JsonRequest and queues it.
 */
package com.quarirel.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.quarirel.image.ImageCache;
import com.quarirel.util.Hooks;

import java.util.HashMap;
import java.util.Map;

public final class RequestManager {

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private Context context;
 
    /**
     * Null until init, and each init call replaces it with a new queue.
     */
    private static RequestManager instance;
    
    private static Map params;
    private static Map headers;
    
    static {
    	params = new HashMap();
    	headers = new HashMap();
    }

    private RequestManager(Context context) {
        this.context = context;
        this.requestQueue = Volley.newRequestQueue(this.context);
        // Image requests share the queue used for JSON requests.
        this.imageLoader = new ImageLoader(requestQueue, ImageCache.getInstance());
    }
    
    public synchronized static RequestManager getInstance() {
        return instance;
    }
    
    public static void init(Context context) {
        instance = new RequestManager(context);
    }
    
    @SuppressWarnings("unchecked")
    public static void addRequest(String url, Map params, Response.Listener listener, Response.ErrorListener errorListener) {
    	JsonRequest request = new JsonRequest(url, null, listener, errorListener);
    	Hooks.initHooks();
    	// Throws NullPointerException if init has not been called, because instance is still null.
    	instance.requestQueue.add(request);
    }
    
    public final ImageLoader getImageLoader() {
        return imageLoader;
    }
    
}
