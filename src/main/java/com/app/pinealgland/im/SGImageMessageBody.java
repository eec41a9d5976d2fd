/*
 * Wraps the chat SDK's EMImageMessageBody for image messages and passes the same object to the
 * superclass. The shared file accessors and the image-specific thumbnail, size and original-image
 * accessors therefore all read and write one body. The thumbnail download state is translated from
 * the SDK enum into the status codes defined on SGFileMessageBody.
 */
package com.app.pinealgland.im;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessageBody;

public class SGImageMessageBody extends SGFileMessageBody {

    private EMImageMessageBody emImageMessageBody;

    public SGImageMessageBody(EMImageMessageBody emMessageBody) {
        super(emMessageBody);
        // A typed reference is kept here because the superclass field is private and typed only as
        // a file body.
        this.emImageMessageBody = emMessageBody;
    }

    public String getThumbnailUrl() {
        return emImageMessageBody.getThumbnailUrl();
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.emImageMessageBody.setThumbnailUrl(thumbnailUrl);
    }

    public String toString() {
        return emImageMessageBody.toString();
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.emImageMessageBody.setThumbnailSecret(thumbnailSecret);
    }

    public String getThumbnailSecret() {
        return emImageMessageBody.getThumbnailSecret();
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.emImageMessageBody.setSendOriginalImage(sendOriginalImage);
    }

    public boolean isSendOriginalImage() {
        return emImageMessageBody.isSendOriginalImage();
    }

    public int getWidth() {
        return emImageMessageBody.getWidth();
    }

    public int getHeight() {
        return emImageMessageBody.getHeight();
    }

    public String getFileName() {
        return emImageMessageBody.getFileName();
    }

    public String thumbnailLocalPath() {
        return emImageMessageBody.thumbnailLocalPath();
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.emImageMessageBody.setThumbnailLocalPath(thumbnailLocalPath);
    }

    public int thumbnailDownloadStatus() {
        // Maps DOWNLOADING to STATUS_DOWNLOADING (0), PENDING to STATUS_PENDING (3) and SUCCESSED
        // to STATUS_SUCCESSED (1); FAILED and any other state map to STATUS_FAILED (2).
        switch (emImageMessageBody.thumbnailDownloadStatus()) {
            case DOWNLOADING:
                return 0;
            case PENDING:
                return 3;
            case SUCCESSED:
                return 1;
            case FAILED:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public EMMessageBody getEmMessageBody() {
        return emImageMessageBody;
    }
}
