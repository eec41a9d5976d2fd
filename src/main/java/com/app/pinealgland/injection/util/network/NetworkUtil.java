/*
 * Builds request parameters. commonParams assembles the device, version and user values.
 * buildParams merges them into a caller's form map, and buildTextParts turns that map into
 * text/plain parts. The buildMultipart variants add file parts under the filename key, optionally
 * wrapped in UploadProgress. The URL helpers append encoded query parameters, and the same common
 * values can also go out as URL parameters or headers. commonParams is rebuilt on each call, so it
 * reflects the account's uid at that moment.
 */
package com.app.pinealgland.injection.util.network;

import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.UploadProgress;
import com.app.pinealgland.utils.AppUtils;
import com.app.pinealgland.utils.NetworkStatusHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数工具：公共参数、表单与 multipart 参数、URL 参数。
 */
public class NetworkUtil {

    /**
     * TEXT is used for every string part and STREAM for every file part.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * 每个请求都带的公共参数：设备类型（3 = Android）、版本名、版本号和当前用户。
     */
    private static Map<String, String> commonParams() {
        Context context = AppApplication.getAppContext();
        Map<String, String> map = new HashMap<>();
        map.put("device", "3");
        map.put("version", AppUtils.getVersionName(context));
        map.put("apkVersion", String.valueOf(AppUtils.getVersionCode(context)));
        String uid = Account.getInstance().getUid();
        // A null uid becomes "" so the key is always present; Headers.of in getHeaders would
        // reject a null value.
        map.put("deviceUid", uid == null ? "" : uid);
        return map;
    }

    /**
     * 把公共参数加进 params（调用者已给出的键不覆盖）并返回 params 本身；params 为 null 时返回只有公共参数的
     * 新 HashMap。
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            // Caller keys win: a caller-supplied "version" is kept and the app's version name is
            // not written over it.
            if (!params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // The caller's own map is mutated and returned, not a copy.
        return params;
    }

    /**
     * multipart 参数：文字参数（含公共参数）为 text/plain，文件用 "name\"; filename=\"文件名" 作键，
     * 这是 Retrofit @PartMap 传文件的写法。
     */
    public static Map<String, RequestBody> buildMultipart(Map<String, String> params, Map<String, File> files) {
        Map<String, RequestBody> parts = buildTextParts(params);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // The key trick: name "avatar" with file a.jpg gives avatar"; filename="a.jpg, which
            // closes the name quote and opens a filename attribute in the part header.
            parts.put(fileKey(entry.getKey(), entry.getValue()), RequestBody.create(STREAM, entry.getValue()));
        }
        return parts;
    }

    /**
     * 同 buildMultipart，每个文件的上传进度报给 listener。
     */
    public static Map<String, RequestBody> buildMultipart(Map<String, String> params, Map<String, File> files,
            UploadProgress.Listener listener) {
        Map<String, RequestBody> parts = buildTextParts(params);
        for (Map.Entry<String, File> entry : files.entrySet()) {
            RequestBody body = RequestBody.create(STREAM, entry.getValue());
            // Each file gets its own UploadProgress with the same listener, so the listener sees
            // per-file byte counts and per-file lengths, not a combined total.
            parts.put(fileKey(entry.getKey(), entry.getValue()), new UploadProgress(body, listener));
        }
        return parts;
    }

    /**
     * 多个文件一次上传，listener 收到的是所有文件合计的进度。
     */
    public static Map<String, RequestBody> buildMultiFileMultipart(Map<String, String> params, Map<String, File> files,
            final UploadProgress.Listener listener) {
        Map<String, RequestBody> parts = buildTextParts(params);
        long total = 0;
        // A missing file has length 0, so it adds nothing to the total.
        for (File file : files.values()) {
            total += file.length();
        }
        final long totalLength = total;
        // One slot per file, in the map's iteration order; slot i holds the latest count for file
        // i, and the sum is recomputed on each callback. With files of 100 and 300 bytes, file 0
        // finished and file 1 at 150, the listener gets (250, 400).
        final long[] written = new long[files.size()];
        int index = 0;
        for (Map.Entry<String, File> entry : files.entrySet()) {
            final int i = index++;
            RequestBody body = RequestBody.create(STREAM, entry.getValue());
            parts.put(fileKey(entry.getKey(), entry.getValue()), new UploadProgress(body, new UploadProgress.Listener() {
                @Override
                public void onProgress(long bytesWritten, long contentLength) {
                    // bytesWritten is already cumulative for that body, so the slot is overwritten
                    // rather than added to.
                    written[i] = bytesWritten;
                    long sum = 0;
                    for (long w : written) {
                        sum += w;
                    }
                    listener.onProgress(sum, totalLength);
                }
            }));
        }
        return parts;
    }

    private static Map<String, RequestBody> buildTextParts(Map<String, String> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : buildParams(params).entrySet()) {
            // Entries with null values are skipped instead of becoming parts.
            if (entry.getValue() != null) {
                parts.put(entry.getKey(), RequestBody.create(TEXT, entry.getValue()));
            }
        }
        return parts;
    }

    private static String fileKey(String name, File file) {
        return name + "\"; filename=\"" + file.getName();
    }

    /**
     * URL 编码（UTF-8）。
     */
    public static String encode(String text) {
        // Null becomes "", so appendParam yields "key=".
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 给 url 加一个参数。
     */
    public static String appendParam(String url, String key, String value) {
        // Example: "page.html" with k and "a b" gives "page.html?k=a+b"; a second call adds "&"
        // because a "?" is now present.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encode(value);
    }

    /**
     * 同 appendParam。
     */
    public static String addParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /**
     * 给 H5 地址加上公共参数。
     */
    public static String appendCommonParams(String url, Context context) {
        // Each common parameter is appended in HashMap order, which is not fixed.
        for (Map.Entry<String, String> entry : commonParams().entrySet()) {
            url = appendParam(url, entry.getKey(), entry.getValue());
        }
        return url;
    }

    /**
     * 公共参数作为请求头（图片等非接口请求用）。
     */
    public static Headers getHeaders() {
        return Headers.of(commonParams());
    }

    public static boolean isNetworkAvailable() {
        return NetworkStatusHelper.isNetworkAvailable(AppApplication.getAppContext());
    }

    /**
     * 应用的 versionCode。
     */
    public static int getAppVersion(Context context) {
        return AppUtils.getVersionCode(context);
    }

    /**
     * wlan0 的 MAC 地址，取不到时为空串。
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is considered; without one the loop ends and ""
                // is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // getHardwareAddress gives null when the address cannot be read.
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints each byte as two uppercase hex digits, negative bytes included,
                    // each followed by a colon.
                    builder.append(String.format("%02X:", b));
                }
                // Drops the trailing colon; the guard covers an empty address array.
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged and falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
