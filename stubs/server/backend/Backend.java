package backend;

import com.google.gson.Gson;

import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the app's HTTP backend (the server behind FollowService and HttpClient), which
 * can't be had here. It listens on loopback only, on the port of the setting backend.port
 * (default 8080; 0 takes a free port), and serves the paths that its handler classes register,
 * one class per area (AccountHandler, MineHandler, ListenerHandler, DiscoverHandler,
 * TopicHandler, SearchHandler, ChatHandler, OrderHandler, EarningsHandler, WorkRoomHandler, TopicScreensHandler, and ImHandler for the IM SDK stand-in). It reads the parameters as the app sends them: the GET query, a
 * form-urlencoded body (Retrofit @FieldMap, HttpClient's FormBody) and a multipart body
 * (NetworkUtil.buildMultipart, the IM stand-in's messages: text parts and files), and answers
 * every request (but the files it serves as they are) with the
 * envelope the app reads as MessageWrapper or as a raw JSONObject:
 * {"code": 0 on success or the refusal's code, "msg": text, "data": ...}. A path that no handler
 * serves gets HTTP 404 and is noted (missed). Parameters written into the path after "&" are
 * read as a query's. The state (users with password, token, status, rest schedule, sign-in
 * packet, balance, quick matches, uploads; listeners with their filters, experiences and
 * praises; the home list's banners and topics; the recommend and focus feeds, follows, moods
 * and radios with their comments, work rooms, tests, chat groups with their members,
 * applications and announcement, the hot words, the free messages before an order, collected
 * messages, the customer service's answers; the orders with their payment and refunds, coupons,
 * earnings and promotions; the IM accounts with what waits for them and the
 * attachments sent) starts from the data file
 * stubs/server/backend-data.json (setting backend.data) and lives in memory; every change is
 * seen by the next read.
 * Start: java backend.Backend
 */
public class Backend {

    /**
     * One path: gets the request's parameters, answers an envelope (see ok and fail).
     */
    public interface Route {
        Map<String, Object> serve(Request request);
    }

    /**
     * Files under one path: the bytes stored under the rest of the path, null when there are none.
     */
    public interface FileRoute {
        byte[] serve(String name);
    }

    /**
     * A page made from the request's parameters, null when there is none.
     */
    public interface PageRoute {
        byte[] serve(Request request);
    }

    /**
     * The parameters of one request: query and form fields by name, multipart files (and the
     * names they were sent with) by part name.
     */
    public static class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();

        /**
         * The parameter's value, "" when it was not sent.
         */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final File dataFile;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, FileRoute> fileRoutes = new HashMap<>();
    private final Map<String, PageRoute> pageRoutes = new HashMap<>();
    private final Set<String> missed = new LinkedHashSet<>();
    private volatile State state;

    public Backend(int port, File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.state = State.load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        new AccountHandler(this);
        new MineHandler(this);
        new ListenerHandler(this);
        new DiscoverHandler(this);
        new TopicHandler(this);
        new SearchHandler(this);
        new ChatHandler(this);
        new ImHandler(this);
        new WebHandler(this);
        new MineScreensHandler(this);
        new MineListsHandler(this);
        new CallHandler(this);
        new OrderHandler(this);
        new EarningsHandler(this);
        new WorkRoomHandler(this);
        new TopicScreensHandler(this);
        new GiftHandler(this);
        new MineFormsHandler(this);
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(Integer.getInteger("backend.port", 8080),
                new File(System.getProperty("backend.data", "stubs/server/backend-data.json")));
        backend.start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + backend.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The in-memory state that the handlers read and change.
     */
    public State state() {
        return state;
    }

    /**
     * Starts the state over from the data file.
     */
    public void reset() throws IOException {
        state = State.load(dataFile);
    }

    /**
     * The paths answered with HTTP 404 so far, in the order of their first call.
     */
    public synchronized List<String> missed() {
        return new ArrayList<>(missed);
    }

    /**
     * Paid state, which only a test gives by its own call (the start gives none): a JSON object in
     * the data file's form whose "orders" (the chats' open orders) and "deals" (checkout orders)
     * are added, whose "users" and "promotions" set those users' money and coins and those
     * promotions' balance, and whose "mineScreens" "combos" replace those users' combos (a paid
     * deposit).
     */
    public void give(String json) {
        State given = new Gson().fromJson(json, State.class);
        state.orders.addAll(given.orders);
        state.deals.addAll(given.deals);
        for (State.User user : given.users) {
            state.byUid(user.uid).money = user.money;
            state.byUid(user.uid).gold = user.gold;
        }
        for (Map.Entry<String, EarningsHandler.Promotion> promotion : given.promotions.entrySet()) {
            state.promotions.get(promotion.getKey()).money = promotion.getValue().money;
        }
        state.mineScreens.combos.putAll(given.mineScreens.combos);
    }

    /**
     * Serves path (as the app writes it, without the leading "/") with route; gives the route it
     * served before, if any.
     */
    public Route route(String path, Route route) {
        return routes.put(path, route);
    }

    /**
     * Serves the files under prefix (a path that ends with "/") with route, as they are.
     */
    public void routeFiles(String prefix, FileRoute route) {
        fileRoutes.put(prefix, route);
    }

    /**
     * Serves path with the page that route makes from the request's parameters, as it is.
     */
    public void routePage(String path, PageRoute route) {
        pageRoutes.put(path, route);
    }

    /**
     * The full address of a path on this server; "" stays "".
     */
    public String link(String path) {
        return path.isEmpty() ? "" : "http://127.0.0.1:" + getPort() + "/" + path;
    }

    public static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", null);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // a doubled slash at the start (the search paths' "//search/user"), which web servers take
            // as one, reads as an authority: it is put back in front of the path
            URI uri = exchange.getRequestURI();
            String path = ((uri.getAuthority() == null ? "" : uri.getAuthority()) + uri.getPath()).replaceFirst("^/+", "");
            Request request = read(exchange);
            if (path.contains("&")) {
                // parameters written after "&" in the path (LoadingActivity.preloadWeexPage's address)
                String raw = uri.getRawPath();
                readForm(raw.substring(raw.indexOf('&') + 1), request.params);
                path = path.substring(0, path.indexOf('&'));
            }
            Route route = routes.get(path);
            if (route == null) {
                serveFile(exchange, path, request);
                return;
            }
            Map<String, Object> reply;
            synchronized (this) {
                reply = route.serve(request);
            }
            byte[] body = new GsonBuilder().serializeNulls().create().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String path, Request request) throws IOException {
        byte[] file = null;
        if (pageRoutes.containsKey(path)) {
            synchronized (this) {
                file = pageRoutes.get(path).serve(request);
            }
        }
        for (Map.Entry<String, FileRoute> entry : fileRoutes.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                synchronized (this) {
                    file = entry.getValue().serve(path.substring(entry.getKey().length()));
                }
            }
        }
        if (file == null) {
            synchronized (this) {
                missed.add(path);
            }
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(file);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        readForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return request;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), request.params);
        } else if (type.startsWith("multipart/")) {
            Matcher boundary = BOUNDARY.matcher(type);
            if (boundary.find()) {
                readMultipart(body, boundary.group(1), request);
            }
        }
        return request;
    }

    private static void readForm(String form, Map<String, String> params) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /**
     * Parts are separated by "--boundary"; each has its headers, an empty line and its content.
     * A part with a filename is a file, any other a text parameter.
     */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (fileName.find()) {
                request.files.put(name.group(1), bytes);
                request.fileNames.put(name.group(1), new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
