/*
 * A Callback whose await blocks the test until onResult has run once, then exposes code, message
 * and result.
 */
package im.coco.sdk.example;

import im.coco.sdk.callback.Callback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A Callback that the caller waits on.
 */
public class BlockingCallback<T> extends Callback<T> {
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * -1 until an answer arrives; volatile because onResult runs on another thread than the one
     * reading the fields.
     */
    public volatile int code = -1;
    public volatile String message;
    public volatile T result;

    @Override
    public void onResult(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
        done.countDown();
    }

    public BlockingCallback<T> await() throws InterruptedException {
        // Waits at most 20 s; returns itself so a caller can read fields right after waiting.
        if (!done.await(20, TimeUnit.SECONDS)) {
            throw new IllegalStateException("no answer in 20 s");
        }
        return this;
    }
}
