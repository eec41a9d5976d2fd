/*
 * Glide data fetcher that downloads an image over an injected OkHttp client. The constructor
 * injects the client from the application component. loadData runs a blocking request that carries
 * the app-wide headers plus the URL's own headers, and returns the body wrapped with its declared
 * length. A failed status throws, and cleanup closes whatever stream and body were opened.
 */
package com.app.pinealgland.utils.glide;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    @Inject
    OkHttpClient client;
    private final GlideUrl model;
    private InputStream stream;
    private ResponseBody response;

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        return openStream(priority);
    }

    public OkHttpStreamFetcher(GlideUrl model) {
        this.model = model;
        AppApplication.getComponent().inject(this);
    }

    public InputStream openStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder()
                .url(model.toStringUrl());
        addHeaders(requestBuilder);
        Request request = requestBuilder.build();

        Response okHttpResponse = client.newCall(request).execute();
        // The response is stored before the success check, so cleanup() can still close it after a
        // failed request throws.
        response = okHttpResponse.body();
        if (!okHttpResponse.isSuccessful()) {
            throw new IOException("Request failed with code: " + okHttpResponse.code());
        }

        long contentLength = response.contentLength();
        // ContentLengthInputStream lets Glide check the bytes read against the declared length;
        // OkHttp reports -1 when the length is unknown.
        stream = ContentLengthInputStream.obtain(response.byteStream(), contentLength);
        return stream;
    }

    /**
     * App-wide headers from NetworkUtil are set first, and the URL's headers are then appended
     * with addHeader, so a name present in both is sent twice rather than replaced.
     */
    private void addHeaders(Request.Builder builder) {
        builder.headers(NetworkUtil.getHeaders());
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public String getId() {
        // Glide keys its caches on this value, so requests with the same cache key share cached
        // entries.
        return model.getCacheKey();
    }

}
