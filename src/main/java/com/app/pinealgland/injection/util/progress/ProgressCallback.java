package com.app.pinealgland.injection.util.progress;

/**
 * 下载进度
 */
public interface ProgressCallback {

    /**
     * @param current bytes read so far
     * @param total   length of the body, -1 when unknown
     * @param done    true once the body has been read to its end
     */
    void onProgress(long current, long total, boolean done);
}
