/*
 * Stand-in for the Hyphenate (easemob) IM SDK 3.x, which cannot be had here.
 * Not an SDK class: the stand-in's way to its IM server, which is the app's backend replacement
 * (its ImHandler) at the server of the app's setting pinealgland.server (the app's NetworkBase,
 * default http://127.0.0.1:8080/). Requests are form posts (multipart when a file goes with them)
 * answered with the backend's {code, msg, data} envelope; attachments are fetched from their
 * address.
 */
package com.hyphenate.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class EMServer {
    static final String SERVER_PROPERTY = "pinealgland.server";
    static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private EMServer() {
    }

    static String address() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * Posts the parameters (and the file as the part "file", when there is one) to path and
     * answers the envelope.
     */
    static JSONObject post(String path, Map<String, String> params, File file) throws IOException {
        RequestBody body;
        if (file == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                parts.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            parts.addFormDataPart("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            body = parts.build();
        }
        Request request = new Request.Builder().url(address() + path).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + path);
            }
            return new JSONObject(response.body().string());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    static byte[] download(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }
}
