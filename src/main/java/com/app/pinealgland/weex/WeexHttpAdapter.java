/*
 * Carries out Weex network requests with OkHttp and keeps a one-use cache of prefetched responses.
 * prefetch fetches a URL in the background and stores its status, headers and body with an expiry
 * time. sendRequest first tries to take a fresh entry for a GET request to the same URL; otherwise
 * it builds an OkHttp request and reports the result through the listener. The client is injected
 * on first use through the application component, and the single instance comes from getInstance.
 */
package com.app.pinealgland.weex;

import com.app.pinealgland.AppApplication;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Weex 页面的网络请求（OkHttp）。prefetch 可以在打开页面前先请求一个地址，页面在有效期内请求同一地址时
 * 直接用预取的结果。
 */
public class WeexHttpAdapter implements IWXHttpAdapter {

    private static WeexHttpAdapter instance;

    @Inject
    OkHttpClient okHttpClient;

    /**
     * 地址 -> 预取结果
     */
    private final Map<String, Prefetch> prefetches = new HashMap<>();

    private WeexHttpAdapter() {
    }

    /**
     * 第一次请求时才注入：引擎在应用启动时就拿到这个适配器，那时还不必建网络层
     */
    private OkHttpClient client() {
        if (okHttpClient == null) {
            // Fills okHttpClient through the component's members injection; later calls reuse the
            // field.
            AppApplication.getComponent().inject(this);
        }
        return okHttpClient;
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WeexHttpAdapter getInstance() {
        if (instance == null) {
            instance = new WeexHttpAdapter();
        }
        return instance;
    }

    /**
     * 预取 request，结果在 maxAgeSeconds 秒内有效
     */
    public void prefetch(final Request request, final int maxAgeSeconds) {
        final String url = request.url().toString();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed prefetch stores nothing, so the page's own request later goes to the
                // network.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    Prefetch prefetch = new Prefetch();
                    prefetch.statusCode = response.code();
                    prefetch.headers = response.headers().toMultimap();
                    prefetch.data = response.body().bytes();
                    // The long 1000L keeps the multiplication from overflowing int. With
                    // maxAgeSeconds 30, the entry expires 30000 ms after the response arrives.
                    prefetch.expireAt = System.currentTimeMillis() + maxAgeSeconds * 1000L;
                    // Locked because this runs on an OkHttp callback thread while sendRequest may
                    // read the map at the same time.
                    synchronized (prefetches) {
                        prefetches.put(url, prefetch);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private Prefetch takePrefetch(String url) {
        synchronized (prefetches) {
            // The entry is removed whether or not it is fresh, so each prefetch serves at most one
            // request and stale entries are dropped. A request that arrives before the prefetch
            // response is stored finds nothing and goes to the network.
            Prefetch prefetch = prefetches.remove(url);
            if (prefetch != null && prefetch.expireAt >= System.currentTimeMillis()) {
                return prefetch;
            }
            return null;
        }
    }

    @Override
    public void sendRequest(WXRequest request, final OnHttpListener listener) {
        listener.onHttpStart();
        // Only GET requests, or requests with no method, may use a prefetched result.
        Prefetch prefetch = "GET".equalsIgnoreCase(request.method) || request.method == null
                ? takePrefetch(request.url) : null;
        if (prefetch != null) {
            listener.onHeadersReceived(prefetch.statusCode, prefetch.headers);
            listener.onHttpFinish(toResponse(prefetch.statusCode, prefetch.data));
            return;
        }
        Request.Builder builder = new Request.Builder().url(request.url);
        if (request.paramMap != null) {
            for (Map.Entry<String, String> entry : request.paramMap.entrySet()) {
                // Each paramMap entry is sent as a request header.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if ("POST".equalsIgnoreCase(request.method)) {
            // A POST sends the body as form-urlencoded text, using an empty string when body is
            // null. Other methods keep the builder's default of GET.
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"),
                    request.body == null ? "" : request.body));
        }
        client().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WXResponse response = new WXResponse();
                // A network failure is reported with status and error code -1 and the exception
                // message, and no headers callback is made.
                response.statusCode = "-1";
                response.errorCode = "-1";
                response.errorMsg = e.getMessage();
                listener.onHttpFinish(response);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    listener.onHeadersReceived(response.code(), response.headers().toMultimap());
                    listener.onHttpFinish(toResponse(response.code(), response.body().bytes()));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static WXResponse toResponse(int statusCode, byte[] data) {
        WXResponse response = new WXResponse();
        response.statusCode = String.valueOf(statusCode);
        response.originalData = data;
        return response;
    }

    private static class Prefetch {
        int statusCode;
        Map<String, List<String>> headers;
        byte[] data;
        long expireAt;
    }
}
