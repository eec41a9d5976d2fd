/*
 * Holds the sender's list itself, not a copy, so later changes to it remain visible.
 */
package com.app.pinealgland.event;

import java.util.List;

/**
 * 倾听者引导图已下载，picUrls 是图片地址。
 */
public class GuidePicsEvent {

    private List<String> picUrls;

    public GuidePicsEvent(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }
}
