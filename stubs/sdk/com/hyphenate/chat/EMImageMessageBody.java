/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Image body: the image file (its size read from the file), whether the original is sent, and the
 * thumbnail's url, secret, local path and download status.
 */
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Holds an image file's thumbnail url, secret, local path and download status, and whether the
 * original is sent; the constructor reads only the image's bounds (inJustDecodeBounds) to fill
 * width and height.
 */
public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl = "";
    private String thumbnailSecret = "";
    private String thumbnailLocalPath = "";
    private boolean sendOriginalImage;
    private int width;
    private int height;
    EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.PENDING;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    @Override
    public String toString() {
        return "image:" + fileName + ",localurl:" + localUrl + ",remoteurl:" + remoteUrl + ",thumbnail:" + thumbnailUrl;
    }
}
