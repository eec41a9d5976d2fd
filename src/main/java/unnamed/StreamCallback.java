/*
 * Callbacks for a stream's lifecycle: begin, progress, data chunks, end, error code and cancel.
 */
package unnamed;

public interface StreamCallback {

    void onBegin();

    void onProgress(int progress);

    void onData(byte[] data, int offset, int length);

    void onEnd();

    void onError(int errorCode);

    void onCancel();
}
