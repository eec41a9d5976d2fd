package com.app.pinealgland.utils.glide;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.a.c;
import com.bumptech.glide.load.model.d;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.p;
import okhttp3.r;
import okhttp3.t;
import okhttp3.u;

/**
 * Opens the model's data through the injected client for Glide. The client is only set once the
 * constructor's inject call returns.
 */
public class OkHttpStreamFetcher implements c {
    @Inject
    p client;
    private final d model;
    private InputStream stream;
    private u response;

    @Override
    public Object b(Priority priority) throws Exception {
        return openStream(priority);
    }

    public OkHttpStreamFetcher(d model) {
        this.model = model;
        AppApplication.getComponent().inject(this);
    }

    public InputStream openStream(Priority priority) throws Exception {
        r.a_2 requestBuilder = new r.a_2()
                .a(model.b());
        // The shared headers from NetworkUtil are added first, then the model's own headers one
        // entry at a time.
        addHeaders(requestBuilder);
        r request = requestBuilder.d();

        t okHttpResponse = client.a(request).b();
        // The response is stored before the success check, so a() can still close it after a
        // failed request throws.
        response = okHttpResponse.h();
        if (!okHttpResponse.d()) {
            throw new IOException("Request failed with code: " + okHttpResponse.c());
        }

        long contentLength = response.b();
        stream = com.bumptech.glide.f.b.a(response.d(), contentLength);
        return stream;
    }

    private void addHeaders(r.a_2 builder) {
        builder.a(NetworkUtil.getHeaders());
        for (Map.Entry<String, String> headerEntry : model.c().entrySet()) {
            builder.b(headerEntry.getKey(), headerEntry.getValue());
        }
    }

    @Override
    public void a() {
        // Both fields are null if openStream never reached them. Errors from closing the stream
        // are ignored.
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
    public void c() {
    }

    @Override
    public String b() {
        return model.d();
    }

}
