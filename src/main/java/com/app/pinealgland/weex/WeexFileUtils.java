/*
 * Builds the cache path for a Weex bundle URL and reads a whole file into a String.
 * getWeexCachePath returns either that path or an empty string. readFileToString returns the
 * file's full text, or an empty string when reading fails.
 */
package com.app.pinealgland.weex;

import com.app.pinealgland.AppApplication;
import com.base.pinealagland.util.Const;
import com.base.pinealagland.util.file.SharePref;
import com.taobao.weex.utils.WXLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class WeexFileUtils {

    /**
     * The path is the app cache directory plus "/weex/" plus the url exactly as given, so any
     * slashes in the url map into subdirectories.
     */
    public static String getWeexCachePath(String url) {
        String cachePath = AppApplication.getAppContext().getCacheDir().toString() + "/weex/" + url;
        File cacheFile = new File(cachePath);
        // The cached path is returned only when the file exists and the Weex debug switch in
        // SharePref is off. If either condition fails, the empty string is returned.
        return (!cacheFile.exists() || SharePref.getInstance().getBoolean(Const.ACTION_WEEX_DEBUG_SWITCH)) ? "" : cachePath;
    }

    public static String readFileToString(String fileName) {
        String ret = "";
        BufferedReader reader = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            // available() only sets the builder's initial capacity. The loop below keeps
            // appending, so a wrong estimate only costs regrowth.
            StringBuilder result = new StringBuilder(in.available() + 10);
            reader = new BufferedReader(new InputStreamReader(in));
            int readCount;
            char[] buf = new char[4096];
            // read returns -1 at end of stream, and the > 0 test stops there. InputStreamReader
            // gets no charset, so characters are decoded with the platform default.
            while ((readCount = reader.read(buf)) > 0) {
                result.append(buf, 0, readCount);
            }
            ret = result.toString();
        } catch (IOException e) {
            e.printStackTrace();
            WXLogUtils.e("", e);
        } finally {
            // Closing the reader also closes the wrapped stream, and closing a FileInputStream
            // again does nothing. The separate close on in still covers the case where the reader
            // was never built.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    WXLogUtils.e("WXFileUtils loadAsset: ", e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    WXLogUtils.e("WXFileUtils loadAsset: ", e);
                }
            }
        }
        return ret;
    }
}
