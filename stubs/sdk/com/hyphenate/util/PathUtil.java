/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Its path helper: the folders where chat images and voices are kept, under the app's external
 * files folder (its internal files folder when there is no external storage).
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
        return folder("hyphenate/image");
    }

    /**
     * The voice folder, made if missing; null before EMClient.init has given a context.
     */
    public File getVoicePath() {
        return folder("hyphenate/voice");
    }

    private File folder(String name) {
        Context context = EMClient.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, name);
        folder.mkdirs();
        return folder;
    }
}
