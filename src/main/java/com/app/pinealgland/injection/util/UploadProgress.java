package com.app.pinealgland.injection.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body (e.g. a file part of a multipart upload) and reports to the listener as
 * its bytes are written. The listener runs on the sending thread.
 */
public class UploadProgress extends RequestBody {

    public interface Listener {
        /**
         * @param bytesWritten  bytes sent so far
         * @param contentLength length of the body, -1 when unknown
         */
        void onProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody requestBody;
    private final Listener listener;

    public UploadProgress(RequestBody requestBody, Listener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onProgress(written, total);
            }
        });
        requestBody.writeTo(countingSink);
        countingSink.flush();
    }
}
