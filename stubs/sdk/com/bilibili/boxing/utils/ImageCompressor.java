/*
 * Stand-in for bilibili Boxing (image picker), which cannot be had here.
 * Compresses an image file for upload: a file of at most 1 MB is used as it is; a bigger one is
 * scaled to fit 3024x4032 and written as JPEG, lowering the quality until it is at most 1 MB, into
 * this app's cache.
 */
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    private static final long MAX_LIMIT_SIZE = 1024 * 1024L;
    private static final int MAX_WIDTH = 3024;
    private static final int MAX_HEIGHT = 4032;

    private final File outDir;

    public ImageCompressor(Context context) {
        outDir = new File(context.getCacheDir(), "boxing/.compress");
    }

    /**
     * @throws IllegalArgumentException when the file does not exist
     * @throws IOException when it cannot be decoded as an image or the result cannot be written
     */
    public File compress(File file) throws IOException {
        if (!file.exists()) {
            throw new IllegalArgumentException("file does not exist: " + file);
        }
        if (file.length() <= MAX_LIMIT_SIZE) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_HEIGHT || shortSide / sampleSize > MAX_WIDTH) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + file);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_LIMIT_SIZE && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        outDir.mkdirs();
        File outFile = new File(outDir, "compress_" + file.getName() + ".jpg");
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
        return outFile;
    }
}
