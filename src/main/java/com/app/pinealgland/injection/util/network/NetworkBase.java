package com.app.pinealgland.injection.util.network;

import com.app.pinealgland.AppApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络基础：服务器地址、OkHttpClient 和 Retrofit。
 * <p>
 * Every host the app talks to comes from ONE setting, the system property
 * {@value #SERVER_PROPERTY} (default {@value #DEFAULT_SERVER}), e.g.
 * {@code -Dpinealgland.server=http://192.168.1.5:8080/}. getHost(), getDOMAIN(), getWeexDomain(),
 * HttpUrl.getUpLoadDomain() and HttpUrl.getSearchDomain() all answer it, and the Retrofit base URL
 * is it; the socket server (getSocketAddress) is on its host, at the port of
 * {@value #SOCKET_PORT_PROPERTY} (default {@value #DEFAULT_SOCKET_PORT}). Host literals written in the code (any "*.example" host, and the 203.0.113.x address that
 * AlarmReceiver pings) are sent to the same server: the client built here rewrites their scheme,
 * host and port (path and query stay), and resolveHost maps a bare host name the same way.
 * <p>
 * The backend replies {code, msg, data} (MessageWrapper). Replies declared as JSONObject or String
 * are handed over as such; everything else is read by Gson.
 */
public class NetworkBase {

    public static final String SERVER_PROPERTY = "pinealgland.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";
    /**
     * The port of the app's socket server (MinaSocket), on the host of the server setting.
     */
    public static final String SOCKET_PORT_PROPERTY = "pinealgland.socket.port";
    public static final int DEFAULT_SOCKET_PORT = 8081;

    /**
     * Told when the Retrofit instance is replaced, so the holder can create its services again.
     */
    public interface NetworkListener {
        void onRetrofitChanged(Retrofit retrofit);
    }

    private final OkHttpClient client;
    private final Retrofit retrofit;
    private final List<NetworkListener> listeners = new ArrayList<>();

    public NetworkBase() {
        client = new OkHttpClient.Builder()
                .addInterceptor(new ServerInterceptor())
                .cache(new Cache(new File(AppApplication.getAppContext().getCacheDir(), "http"), 10 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getHost())
                .client(client)
                .addConverterFactory(new JsonConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 服务器地址，以 "/" 结尾。
     */
    public static String getHost() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 长连接（MinaSocket）服务器的地址：服务器设置的主机，端口取 {@value #SOCKET_PORT_PROPERTY}。
     */
    public static InetSocketAddress getSocketAddress() {
        return new InetSocketAddress(okhttp3.HttpUrl.parse(getHost()).host(),
                Integer.getInteger(SOCKET_PORT_PROPERTY, DEFAULT_SOCKET_PORT));
    }

    /**
     * H5 页面的地址前缀。
     */
    public static String getDOMAIN() {
        return getHost();
    }

    /**
     * Weex bundle 的地址前缀。
     */
    public static String getWeexDomain() {
        return getHost();
    }

    /**
     * The app talks to the configured server, never to the production servers.
     */
    public static boolean isProduction() {
        return false;
    }

    /**
     * The host to use in place of a host written in the code: a "*.example" host or a 203.0.113.x
     * address stands for the configured server; any other host is returned unchanged.
     */
    public static String resolveHost(String host) {
        if (host.endsWith(".example") || host.startsWith("203.0.113.")) {
            return okhttp3.HttpUrl.parse(getHost()).host();
        }
        return host;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public OkHttpClient getClient() {
        return client;
    }

    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(JSONObject.class, new TypeAdapter<JSONObject>() {
                    @Override
                    public void write(JsonWriter out, JSONObject value) throws IOException {
                        out.jsonValue(value == null ? "null" : value.toString());
                    }

                    @Override
                    public JSONObject read(JsonReader in) throws IOException {
                        JsonElement element = new JsonParser().parse(in);
                        if (element.isJsonNull()) {
                            return null;
                        }
                        try {
                            return new JSONObject(element.toString());
                        } catch (JSONException e) {
                            throw new IOException(e);
                        }
                    }
                })
                .registerTypeAdapter(JSONArray.class, new TypeAdapter<JSONArray>() {
                    @Override
                    public void write(JsonWriter out, JSONArray value) throws IOException {
                        out.jsonValue(value == null ? "null" : value.toString());
                    }

                    @Override
                    public JSONArray read(JsonReader in) throws IOException {
                        JsonElement element = new JsonParser().parse(in);
                        if (element.isJsonNull()) {
                            return null;
                        }
                        try {
                            return new JSONArray(element.toString());
                        } catch (JSONException e) {
                            throw new IOException(e);
                        }
                    }
                })
                .create();
    }

    /**
     * Sends requests for a host written in the code to the configured server.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            okhttp3.HttpUrl url = request.url();
            String host = resolveHost(url.host());
            if (!host.equals(url.host())) {
                okhttp3.HttpUrl server = okhttp3.HttpUrl.parse(getHost());
                url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Replies declared as JSONObject or String; other types are left to Gson.
     */
    private static class JsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                Retrofit retrofit) {
            if (type == JSONObject.class) {
                return new Converter<ResponseBody, JSONObject>() {
                    @Override
                    public JSONObject convert(ResponseBody value) throws IOException {
                        try {
                            return new JSONObject(value.string());
                        } catch (JSONException e) {
                            throw new IOException(e);
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            if (type == String.class) {
                return new Converter<ResponseBody, String>() {
                    @Override
                    public String convert(ResponseBody value) throws IOException {
                        try {
                            return value.string();
                        } finally {
                            value.close();
                        }
                    }
                };
            }
            return null;
        }
    }
}
