/*
 * Wraps the chat SDK's EMFileMessageBody and passes reads of file name, local URL, remote URL and
 * secret straight through to it. Subclasses add type-specific accessors on the same wrapped
 * object.
 */
package com.app.pinealgland.im;

import com.hyphenate.chat.EMFileMessageBody;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SGFileMessageBody extends SGMessageBody {

    private EMFileMessageBody emFileMessageBody;

    public SGFileMessageBody(EMFileMessageBody emFileMessageBody) {
        this.emFileMessageBody = emFileMessageBody;
    }

    public String getFileName() {
        return emFileMessageBody.getFileName();
    }

    public String getLocalUrl() {
        return emFileMessageBody.getLocalUrl();
    }

    public String getRemoteUrl() {
        return emFileMessageBody.getRemoteUrl();
    }

    public String getSecret() {
        return emFileMessageBody.getSecret();
    }

    /**
     * Returns the constant STATUS_DOWNLOADING whatever the wrapped body's state is.
     */
    public int downloadStatus() {
        return STATUS_DOWNLOADING;
    }


    void setDownloadStatus(int status) {
    }

    /**
     * Status codes 0 to 3, which SGImageMessageBody.thumbnailDownloadStatus maps the SDK's
     * download states onto.
     */
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_SUCCESSED = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_PENDING = 3;

    /**
     * With SOURCE retention the annotation is discarded at compile time; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DOWNLOADSTATUS {
    }
}
