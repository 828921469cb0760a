/*
 * Stand-in for the app's server, which can't be had: a small HTTP (port 80) and HTTPS (port 443)
 * server on 127.0.0.1 that answers every host the app names (stubs/hosts points them here). It
 * routes on the "module" query parameter whatever the host, and serves the files under
 * stubs/files/ by path. Its state is the seed data of stubs/data.json plus what the app sends;
 * reset() goes back to the seed. Tests and the start launcher start it in their own JVM.
 */
package house.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer implements HttpHandler {

    /** One module of the server's API, named by the "module" query parameter. */
    public interface Module {
        Reply handle(Req req) throws Exception;
    }

    public static final File DIR = new File(System.getProperty("stub.dir", "stubs"));
    private static StubServer instance;

    private final Map<String, Module> modules = new HashMap<>();
    private JsonObject data;
    /** Stops this copy's listeners. */
    private Runnable stopper;
    /** Every request received, newest last, as "module?params" (or the path for files). */
    public final java.util.List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The entries of log that came over https. */
    public final java.util.List<String> httpsLog = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Modules a test has made answer "ok" without data, as the server can; reset() empties it. */
    public final java.util.Set<String> noData = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Modules a test has made fail (status 500, no body), as a server in trouble does; reset() empties it. */
    public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private StubServer() {
        reset();
        StartModules.install(this);
        HomeNewsModules.install(this);
        NewHouseModules.install(this);
        ListingModules.install(this);
        UserModules.install(this);
        RateModules.install(this);
    }

    /**
     * Starts the server and returns it; later calls return the same one. Each Robolectric sandbox
     * (one per graphics mode) loads its own copy of this class, so the copy asked last takes the
     * ports over from the one holding them, which leaves its stopper in the system properties.
     */
    public static synchronized StubServer start() {
        if (instance == null) instance = new StubServer();
        Object holder = System.getProperties().get("stub.server");
        if (holder == null || holder != instance.stopper) {
            if (holder instanceof Runnable) ((Runnable) holder).run();
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
                http.createContext("/", instance);
                http.start();
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", instance);
                https.start();
                instance.stopper = () -> {
                    http.stop(0);
                    https.stop(0);
                };
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
            System.getProperties().put("stub.server", instance.stopper);
        }
        return instance;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public synchronized void register(String module, Module m) {
        modules.put(module, m);
    }

    /** The server's whole state: the seed data with what the app has sent since. */
    public synchronized JsonObject data() {
        return data;
    }

    /** Back to the seed data of stubs/data.json. */
    public synchronized void reset() {
        try {
            String json = new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8);
            data = JsonParser.parseString(json).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        log.clear();
        httpsLog.clear();
        noData.clear();
        failing.clear();
    }

    /** The array under that key of the data, made when missing. */
    public synchronized JsonArray array(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = Req.read(ex);
            synchronized (this) {
                String module = req.param("module");
                String entry = module != null ? module + "?" + req.params : ex.getRequestURI().getPath();
                log.add(entry);
                if (ex instanceof HttpsExchange) httpsLog.add(entry);
                if (module != null) {
                    Module m = modules.get(module);
                    reply = m == null ? Reply.error("未知模块 " + module)
                            : failing.contains(module) ? new Reply(500, "text/plain", new byte[0])
                            : noData.contains(module) ? Reply.ok(null) : m.handle(req);
                } else {
                    reply = Reply.file(ex.getRequestURI().getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error("服务器错误: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A request: its query, form or multipart fields in params, and multipart files in files. */
    public static final class Req {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public String method;
        public String host;

        public String param(String key) {
            return params.get(key);
        }

        /** The parameter, or "" when missing. */
        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** The page of all that page (1-based) and pagesize (20 by default) ask for. */
        public JsonArray page(JsonArray all) {
            int page = Math.max(1, intParam("page", 1));
            int size = Math.max(1, intParam("pagesize", 20));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                out.add(all.get(i));
            }
            return out;
        }

        static Req read(HttpExchange ex) throws IOException {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.host = ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            }
            return r;
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s; // not encoded (the app sends some values raw)
            }
        }

        private static void parseMultipart(byte[] body, String boundary, Req r) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                if (next < 0 || start >= body.length) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = between(head, "name=\"", "\"");
                if (head.contains("filename=")) {
                    r.files.put(name, content);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String between(String s, String a, String b) {
            int i = s.indexOf(a) + a.length();
            return s.substring(i, s.indexOf(b, i));
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** A reply: the app's envelope {"return","message","data"}, or a file. */
    public static final class Reply {
        private static final Gson GSON = new Gson();
        final int status;
        final String type;
        final byte[] body;

        private Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** {"return":"0","message":"ok","data":data}; data is a JsonElement or any object Gson writes. */
        public static Reply ok(Object data) {
            JsonObject o = new JsonObject();
            o.addProperty("return", "0");
            o.addProperty("message", "ok");
            if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            return json(o);
        }

        /** {"return":"1","message":message}: the app shows the message. */
        public static Reply error(String message) {
            JsonObject o = new JsonObject();
            o.addProperty("return", "1");
            o.addProperty("message", message);
            return json(o);
        }

        public static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        /** A file under stubs/files/, by the request's path (/files/x.png is stubs/files/x.png). */
        static Reply file(String path) throws IOException {
            File f = new File(DIR, path.replaceFirst("^/", "").replace("..", ""));
            if (!f.isFile()) return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            String n = f.getName();
            String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") ? "image/jpeg"
                    : n.endsWith(".html") ? "text/html; charset=utf-8"
                    : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            return bytes(type, Files.readAllBytes(f.toPath()));
        }
    }
}
