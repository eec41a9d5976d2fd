/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Its path helper: the folder where chat images are kept, under the app's external files folder
 * (its internal files folder when there is no external storage).
 */
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static PathUtil instance;

    private PathUtil() {
    }

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /**
     * The image folder, made if missing; null before EMClient.init has given a context.
     */
    public File getImagePath() {
        Context context = EMClient.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File imagePath = new File(root, "hyphenate/image");
        imagePath.mkdirs();
        return imagePath;
    }
}
