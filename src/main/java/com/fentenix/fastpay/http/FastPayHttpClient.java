/*
 * Sends HTTP POST requests asynchronously through one shared Apache DefaultHttpClient backed by a
 * thread-safe connection pool. post and postWithHeaders build an HttpPost with an optional UTF-8
 * string body. execute then adds the content type and submits a RequestTask to a thread pool,
 * passing it the client, the shared context and the callback. When an Android Context is given,
 * the returned Future is kept through a weak reference in a list keyed weakly by that context. The
 * constructor also installs the request and response interceptors and a retry handler on the
 * client.
 */
package com.fentenix.fastpay.http;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

import com.fentenix.fastpay.util.StringUtils2;

/**
 * 网络请求类
 */
public final class FastPayHttpClient {
	/**
	 * One context is shared by every request; SyncBasicHttpContext wraps it so that pool threads
	 * can use it concurrently.
	 */
	private final HttpContext httpContext;
	/**
	 * Maps each Android Context to its list of weakly held Futures; an entry can disappear once
	 * its context is no longer strongly reachable.
	 */
	private final Map futuresByContext;
	private final DefaultHttpClient httpClient;
	final Map requestMap;
	/**
	 * The total limit below is also 10, so requests to a single host can take the whole pool.
	 */
	private static int maxConnectionsPerRoute = 10;
	/**
	 * 30 seconds, used for the pool wait, the socket read timeout and the connect timeout alike.
	 */
	private static int timeoutMillis = 30 * 1000;

	public FastPayHttpClient() {
		BasicHttpParams params = new BasicHttpParams();
		ConnManagerParams.setTimeout(params, timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(maxConnectionsPerRoute));
		ConnManagerParams.setMaxTotalConnections(params, 10);
		
		HttpConnectionParams.setSoTimeout(params, timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
		HttpConnectionParams.setTcpNoDelay(params, true);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(params, String.format("fastpay/%s (http://www.sdk-vendor.example/fastpay)", "1.1"));
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();  
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));  
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));  
		
		// The pool is needed because several executor threads use this one client at the same
		// time.
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		this.httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		this.httpClient = new DefaultHttpClient(cm, params);

		// Both interceptors receive this instance and run on every request and response this
		// client handles.
		this.httpClient.addRequestInterceptor(new HeaderInjector(this));
		this.httpClient.addResponseInterceptor(new ResponseLogger(this));
		this.httpClient.setHttpRequestRetryHandler(new RetryHandler());

		// Core 5, max 10 threads, queue of 3: tasks 1-5 start threads, 6-8 wait in the queue, 9-13
		// add threads, and the 14th runs on the caller through CallerRunsPolicy; idle extra
		// threads end at once.
		executor = new ThreadPoolExecutor(5, 10, 0L, TimeUnit.SECONDS, new ArrayBlockingQueue(3), new ThreadPoolExecutor.CallerRunsPolicy());
		this.futuresByContext = new WeakHashMap();
		this.requestMap = new HashMap();
	}

	private ThreadPoolExecutor executor;

	@SuppressWarnings("unchecked")
	private void execute(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseCallback responseCallback, Context context) {
		// addHeader appends the header, so the setHeaders call made earlier in postWithHeaders
		// does not remove it.
		if (contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}

		// With a saturated pool, submit runs the whole request on the calling thread before it
		// returns.
		Future request = this.executor.submit(new RequestTask(client, httpContext, uriRequest, responseCallback));
		if (context != null) {
			List requestlist = this.getFutureList(context);

			// The weak reference keeps the list from holding a finished Future alive.
			requestlist.add(new WeakReference(request));
		}

	}

	/**
	 * Returns the context's existing list, or else stores and returns a new empty one, so repeated
	 * calls for one context append to the same list.
	 */
	private List<WeakReference<Future<?>>> getFutureList(Context context) {
		List requestlist = (List) this.futuresByContext.get(context);
		if (requestlist == null) {
			requestlist = new LinkedList();
			this.futuresByContext.put(context, requestlist);
		}

		return requestlist;
	}

	/**
	 * A body is attached only when stringBody is not empty; otherwise the request has no entity.
	 * UTF-8 is always supported in Java, so the catch is never reached. Returns the same request
	 * for chaining.
	 */
	private static HttpEntityEnclosingRequestBase attachStringBody(HttpEntityEnclosingRequestBase httpEntityEnclosingRequestBase, String stringBody) {
		if (!StringUtils2.isEmpty(stringBody)) {
			try {
				httpEntityEnclosingRequestBase.setEntity(new StringEntity(stringBody, "UTF-8"));
			} catch (UnsupportedEncodingException ex) {}
		}

		return httpEntityEnclosingRequestBase;
	}

	/**
	 * Returns once the task is queued, or after it has run if the pool is saturated; results reach
	 * the caller only through responseCallback.
	 */
	public final void post(Context context, String url, String stringBody, String contentType, ResponseCallback responseCallback) {
		this.execute(this.httpClient, this.httpContext, attachStringBody(new HttpPost(url), stringBody), contentType, responseCallback, context);
	}

	/**
	 * setHeaders replaces any headers already on the request; a null array adds none, and
	 * Content-Type is still added afterwards by execute.
	 */
	public final void postWithHeaders(Context context, String url, Header[] headers, String stringBody, String contentType, ResponseCallback responseCallback) {
		HttpEntityEnclosingRequestBase entityEnclosingRequestBase = attachStringBody(new HttpPost(url), stringBody);
		if (headers != null) {
			entityEnclosingRequestBase.setHeaders(headers);
		}

		this.execute(this.httpClient, this.httpContext, entityEnclosingRequestBase, contentType, responseCallback, context);
	}
}
