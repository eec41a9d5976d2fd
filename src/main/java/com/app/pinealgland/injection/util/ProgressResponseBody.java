/*
 * Passes a response's type and length straight through while counting the bytes drawn from its
 * source. After every read it calls the progress callback with the running total, the declared
 * length and whether the end was reached. The counting source is created on the first source()
 * call and then reused, so all reads add to one count.
 */
package com.app.pinealgland.injection.util;

import com.app.pinealgland.injection.util.progress.ProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to the callback as its bytes are read. The callback runs on
 * the reading thread.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final ProgressCallback callback;
    /**
     * Built once and cached. Wrapping the source a second time would start a new count at zero and
     * consume the same underlying stream.
     */
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressCallback callback) {
        this.responseBody = responseBody;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        // OkHttp reports -1 here when the length is unknown, and that value reaches the callback
        // as well.
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(countingSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source countingSource(Source source) {
        return new ForwardingSource(source) {
            // Running total for this wrapped source only, as it lives in the anonymous class.
            private long totalRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // -1 marks end of stream and is not added. For example, reads of 8192, 1808 and
                // then -1 against a length of 10000 report 8192, 10000, and finally 10000 with
                // done true.
                totalRead += read != -1 ? read : 0;
                // Called after every read, including the final one that returns -1. Any percentage
                // the callback computes must therefore handle a length of -1.
                callback.onProgress(totalRead, responseBody.contentLength(), read == -1);
                return read;
            }
        };
    }
}
