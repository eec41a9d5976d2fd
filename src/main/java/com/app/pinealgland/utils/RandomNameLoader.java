/*
 * Picks one random name from a bundled text asset that holds one name per line, decoding the bytes
 * as GB2312 and trimming the chosen line.
 */
package com.app.pinealgland.utils;

import android.content.Context;

import com.base.pinealagland.util.NumberUtils;

import java.io.IOException;
import java.io.InputStream;

public class RandomNameLoader {
    public static String pickRandomName(Context context) throws IOException {
        InputStream is = context.getAssets().open("random_name.txt");
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        String result = new String(buffer, "GB2312");
        String[] list = result.split("\n");
        // The split is only on \n, so the trim also strips the carriage return that Windows line
        // endings would leave on each name.
        return list[NumberUtils.randomInt(0, list.length - 1)].trim();
    }
}
