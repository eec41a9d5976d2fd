/*
 * Sends form-encoded POST and query-string GET requests through an OkHttpClient taken from
 * NetworkBase, and delivers results to an HttpCallback on the thread whose Handler was built when
 * the call started. Relative URLs get NetworkBase.getHost() prepended. The *WithFullURL methods
 * then build the Request with generateGetRequest or getPostRequest and enqueue it with a
 * ResponseCallback. A non-null Context is attached as the request tag, so cancel can later drop
 * queued and running calls carrying that tag. postErroLog and getMoney are ready-made POSTs built
 * from the current Account uid.
 */
package com.app.pinealgland.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.global.Account.Account;
import com.app.pinealgland.injection.util.network.HttpUrl;
import com.app.pinealgland.injection.util.network.NetworkBase;
import com.app.pinealgland.injection.util.network.NetworkUtil;
import com.base.pinealagland.util.NumberUtils;
import com.base.pinealagland.util.ThreadHelper.TaskExecutor;
import com.base.pinealagland.util.file.SharePref;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    @Inject
    NetworkBase networkBase;
    /**
     * Taken from networkBase in both constructors; every request and cancel goes through this
     * client and its dispatcher.
     */
    OkHttpClient client;

    public HttpClient() {
        // Field injection must run first, because it fills networkBase, which the next line reads.
        AppApplication.getComponent().inject(this);
        this.client = networkBase.getClient();
    }

    /**
     * Takes the dependency directly, so the application component is not used for injection.
     */
    public HttpClient(NetworkBase networkBase) {
        this.networkBase = networkBase;
        this.client = networkBase.getClient();
    }

    /**
     * Device model name from Build.MODEL, fixed when the class loads.
     */
    public static String MODE = Build.MODEL;

    /**
     * 拼接get请求的url
     *
     * @param url      url
     * @param parmsMap 参数集合key值为参数名称，value值为参数值
     * @return 拼接参数后的url
     */
    public static String generateUrl(String url, Map<String, String> parmsMap) {

        // A null or empty map returns url unchanged, with no "?" added.
        if (null == parmsMap || parmsMap.size() <= 0) {
            return url;
        }

        StringBuilder newUrl = new StringBuilder();
        newUrl.append(url);

        int i = 0;
        // Parameters follow the map's iteration order: the first is prefixed with "?" and the rest
        // with "&", and keys and values are appended as given. Example: url "u" with {a=1, b=2} in
        // that order gives "u?a=1&b=2".
        for (String tmpKey : parmsMap.keySet()) {
            if (i == 0) {
                newUrl.append("?").append(tmpKey).append("=").append(parmsMap.get(tmpKey));
            } else {
                newUrl.append("&").append(tmpKey).append("=").append(parmsMap.get(tmpKey));
            }
            i++;
        }

        return newUrl.toString();
    }

    /**
     * Like generateUrl, but every parameter gets "&", so url is expected to already carry a query
     * string. Example: "u?x=0" with {a=1} gives "u?x=0&a=1".
     */
    public static String generateUrlSpecial(String url, Map<String, String> parmsMap) {

        if (null == parmsMap || parmsMap.size() <= 0) {
            return url;
        }

        StringBuilder newUrl = new StringBuilder();
        newUrl.append(url);

        for (String tmpKey : parmsMap.keySet()) {
            newUrl.append("&").append(tmpKey).append("=").append(parmsMap.get(tmpKey));
        }

        return newUrl.toString();
    }


    public void getAsync(String url, Map<String, String> parmsMap, final HttpCallback callback) {
        // A null context means the request is built without a tag.
        getAsync(null, url, parmsMap, callback);
    }

    public void getAsync(final Context context, String url, Map<String, String> parmsMap, final HttpCallback callback) {
        // url is a path relative to the host, and the two are concatenated directly, so any
        // separating slash must be in one of them.
        getAsyncWithFullURL(context, NetworkBase.getHost() + url, parmsMap, callback);
    }

    public void getAsyncWithFullURL(final Context context, String url, Map<String, String> parmsMap, final HttpCallback callback) {
        // An empty URL fails at once on the calling thread with code -1, without building or
        // sending a request.
        if (TextUtils.isEmpty(url)) {
            callback.onFail(null, "-1", "URL is invalid");
            return;
        }

        Request requst = generateGetRequest(context, url, parmsMap);
        // enqueue runs the call on OkHttp's dispatcher threads, and ResponseCallback posts the
        // outcome back to the caller's Handler thread.
        client.newCall(requst).enqueue(new ResponseCallback(callback));
    }

    public static Request generateGetRequest(Context context, String url, Map<String, String> parmsMap) {
        // 拼接参数
        String realUrl = generateUrl(url, parmsMap);

        Request.Builder builder = new Request.Builder();
        // url() and get() return the same builder, so the tag set on builder_2 is included when
        // builder.build() runs.
        Request.Builder builder_2 = builder.url(realUrl).get();
        if (context != null) {
            builder_2.tag(context);
        }
        return builder.build();
    }

    public void postAsync(String url, Map<String, String> parmMap, final HttpCallback callback) {
        postAsync(null, url, parmMap, callback);
    }

    public void postAsync(String url, final HttpCallback callback) {
        postAsync(url, null, callback);
    }

    public void postAsync(final Context context, String url, final Map parmsMap, final HttpCallback callback) {
        postAsyncWithFullURL(context, NetworkBase.getHost() + url, parmsMap, callback);
    }

    /**
     * 在线程中发送
     *
     * @param context
     * @param url
     * @param parmsMap
     * @param callback
     */
    public void postAsyncWithFullURL(final Context context, String url, final Map<String, String> parmsMap, final HttpCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFail(null, "-1", "URL is invalid");
            return;
        }

        Request request = getPostRequest(context, url, parmsMap);
        // Only exceptions thrown while creating or enqueuing the call are caught here and printed;
        // the callback is not told about them.
        try {
            client.newCall(request).enqueue(new ResponseCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Request getPostRequest(Context context, String url, Map<String, String> parmsMap) {
        // 拼接参数
        String realUrl = generateUrl(url, null);

        // 参数置换
        Map<String, String> newParamsMap = NetworkUtil.buildParams(parmsMap);

        Request.Builder builder = new Request.Builder();
        if (realUrl != null) {
            builder.url(realUrl);
        }


        // 获取表单中的参数
        FormBody.Builder builder_2 = new FormBody.Builder();
        if (null != newParamsMap && newParamsMap.size() > 0) {
            for (Map.Entry<String, String> entry : newParamsMap.entrySet()) {
                // Entries with null values are left out of the form.
                if (entry.getValue() != null) {
                    builder_2.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // With no entries this is an empty form body, which is still sent as a POST.
        RequestBody formBody = builder_2.build();

        // 创建Request
        builder.post(formBody);
        if (context != null) {
            builder.tag(context);
        }
        return builder.build();
    }

    /**
     * 取消tag为context的请求
     *
     * @param context
     */
    public void cancel(Context context) {
        // Both the dispatcher's waiting queue and its in-flight calls are checked, and a call is
        // cancelled when its request tag equals context.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(context)) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(context)) {
                call.cancel();
            }
        }
    }

    /**
     * 回调
     */
    public static class ResponseCallback implements Callback {

        HttpCallback callback;
        /**
         * Built on the thread that constructs this callback; onFailure and onResponse post to it,
         * so HttpCallback methods run on that thread's Looper.
         */
        Handler handler;

        public ResponseCallback(HttpCallback callback) {
            this.callback = callback;
            try {
                // new Handler() throws when the current thread has no Looper.
                handler = new Handler();
            } catch (Exception e) {
                // 当前线程没有Looper时到主线程创建Handler
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handler = new Handler();
                    }
                });
            }
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (callback == null || handler == null) {
                return;
            }

            final IOException tmpE = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Network-level failures report code 0 with an empty message and pass the
                    // IOException.
                    callback.onFail(tmpE, "0", "");
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (callback == null || handler == null) {
                return;
            }

            // For a non-2xx status the body is closed unread, and the failure reports code 0 with
            // the HTTP status in the message, e.g. "fail status : 404".
            if (!response.isSuccessful()) {
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail(null, "0", "fail status : " + response.code());
                    }
                });
                return;
            }

            // The body is read here on the OkHttp thread, because string() does I/O and consumes
            // the body; only the resulting text is posted.
            final String result = response.body().string();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);

                }
            });

        }
    }

    /**
     * post请求异常日志
     *
     * @param erroLog
     * @param phoneModel
     */
    public void postErroLog(String erroLog, String phoneModel) {
        // The uid is sent both as "uid" and as "opld". The remark goes through
        // NetworkUtil.encode.
        Map map = new HashMap();
        map.put("uid", Account.getInstance().getUid());
        map.put("type", phoneModel);
        map.put("opld", Account.getInstance().getUid());
        map.put("remark", NetworkUtil.encode(erroLog));
        // Posts to the upload domain rather than NetworkBase's host. A success stores "true" under
        // "IPsucess", and failures are ignored.
        postAsyncWithFullURL(null, HttpUrl.getUpLoadDomain() + HttpUrl.PHONE_ERROR_LOG, map, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                SharePref.getInstance().saveString("IPsucess", "true");
            }

            @Override
            protected void onFail(Throwable e, String resultCode, String resultMsg) {
            }
        });
    }

    /**
     * 获取余额方法
     */
    public void getMoney() {
        Map map = new HashMap();
        map.put("uid", Account.getInstance().getUid());
        // GET_BALANCE is relative, so postAsync prefixes the host.
        postAsync(HttpUrl.GET_BALANCE, map, new JsonCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                try {
                    // Expects {"data":{"money":...}}, parses money with NumberUtils.parseNumber
                    // and stores it on Account. A missing key throws JSONException, which is
                    // printed, and the stored balance is left as it was.
                    JSONObject result = data.getJSONObject("data");
                    String money = result.getString("money");
                    Account.getInstance().setMoney(NumberUtils.parseNumber(money));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFail(Throwable e, String resultCode, String resultMsg) {

            }
        });
    }
}
