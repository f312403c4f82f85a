// Stand-in for the app's servers (not reachable here): a small HTTP server on loopback whose
// endpoints do the real work on an in-memory store seeded from stubs/server/data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    /** The system property that points the hosts the app names at this server. */
    public static final String PROPERTY = "zf.server";

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A request: path variables, query and form fields, JSON body, headers and uploaded files. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> vars = new HashMap<>(), params = new LinkedHashMap<>(), files = new HashMap<>();
        /** The bytes of each uploaded file part, by its name. */
        public final Map<String, byte[]> uploads = new HashMap<>();
        public JsonElement json;
        public final Store store;
        final HttpExchange ex;

        Req(HttpExchange ex, Store store) {
            this.ex = ex;
            this.store = store;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** A value from the path, the query, the form or the top level of the JSON body. */
        public String get(String name) {
            if (vars.containsKey(name)) return vars.get(name);
            if (params.containsKey(name)) return params.get(name);
            if (json != null && json.isJsonObject()) {
                JsonElement e = json.getAsJsonObject().get(name);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        /** The copartner whose session token the request carries in its jwttoken header; without
         * one the reply is HTTP 401 "tokenTimeOut", as the real server's. */
        public JsonObject user() {
            String token = header("jwttoken");
            JsonObject u = token == null ? null : store.find("copartners", "jwtToken", token);
            if (u == null) throw new SessionGone("tokenTimeOut");
            return u;
        }

        public JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** A reply other than the JSON envelope: a status and a text body. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean match(Req req) {
            if (!method.equals("*") && !method.equals(req.method)) return false;
            String[] p = req.path.split("/");
            if (p.length != parts.length) return false;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < p.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), decode(p[i]));
                else if (!parts[i].equals(p[i])) return false;
            }
            req.vars.putAll(vars);
            return true;
        }
    }

    public static final Gson GSON = new Gson();
    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
    }

    private static StubServer shared;

    /** One server per class loader, started once on the port that the PROPERTY setting names
     * (the build sets it for tests); tests call reset(). */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) shared = startDefault(java.net.URI.create(System.getProperty(PROPERTY)).getPort());
        return shared;
    }

    /** Gives the store back its seeded records. */
    public void reset() throws IOException {
        store.load();
    }

    /** The reply envelope the app's BaseRes, BaseResponse and BaseRess read. */
    public static JsonObject ok(Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "成功");
        o.add("content", content instanceof JsonElement ? (JsonElement) content : GSON.toJsonTree(content));
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    /** Thrown by a handler when the request carries no valid session: HTTP 401 with this text. */
    public static class SessionGone extends RuntimeException {
        public SessionGone(String text) {
            super(text);
        }
    }

    /** Starts a server with every endpoint group on the seeded store (port 0: a free port). */
    public static StubServer startDefault(int port) throws IOException {
        StubServer s = new StubServer(Store.seeded());
        Endpoints.registerAll(s);
        s.start(port);
        return s;
    }

    public void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The base URL ("http://127.0.0.1:port/") to put in the PROPERTY setting. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req req = new Req(ex, store);
            read(req);
            Route route = null;
            for (Route r : routes) {
                if (r.match(req)) {
                    route = r;
                    break;
                }
            }
            synchronized (store) {
                out = route == null ? new Raw(404, "text/plain", ("no endpoint " + req.method + " " + req.path).getBytes(StandardCharsets.UTF_8)) : route.handler.handle(req);
            }
        } catch (SessionGone e) {
            out = new Raw(401, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json;charset=utf-8", (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(raw.body);
        }
    }

    private static void read(Req req) throws IOException {
        String query = req.ex.getRequestURI().getRawQuery();
        if (query != null) form(query, req.params);
        byte[] body = readAll(req.ex.getRequestBody());
        String type = String.valueOf(req.ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), req.params);
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            try {
                req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException notJson) {
                req.params.put("body", new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    /** Text parts become params; a file part's size in bytes goes into files under its name. */
    private static void multipart(byte[] body, String boundary, Req req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            if (headers.contains("filename=")) {
                req.files.put(name, String.valueOf(value.length()));
                req.uploads.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            }
            else req.params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
