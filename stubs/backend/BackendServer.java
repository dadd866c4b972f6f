// Stand-in for the app's backend (video list, ad ids, media) and its realtime database (REST reads), which can't be had:
// a small local HTTP server answering from the JSON and media files in its data folder, read again on each request.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BackendServer {
    private final File dataDir;
    private HttpServer server;
    private ExecutorService pool;

    public BackendServer(File dataDir) { this.dataDir = dataDir; }

    public BackendServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.startsWith("/media/") && path.length() > 7 && path.indexOf('/', 7) < 0) {
                File f = new File(dataDir, "media/" + path.substring(7));
                byte[] body;
                if (f.isFile()) {
                    body = Files.readAllBytes(f.toPath());
                } else {
                    body = new byte[64 * 1024];
                    new Random(path.substring(7).hashCode()).nextBytes(body);
                }
                send(ex, 200, "video/mp4", body);
            } else if (path.equals("/videosfolder/getVideos.php") && (method.equals("POST") || method.equals("GET"))) {
                send(ex, 200, "application/json", read("videos.json"));
            } else if (path.equals("/adsfolder/getAds.php") && method.equals("POST")) {
                Object entry = new JSONObject(read("ads.json")).opt(form(ex).get("app_package"));
                send(ex, 200, "application/json", new JSONObject().put("result", entry == null ? new JSONArray() : new JSONArray().put(entry)).toString());
            } else if (path.endsWith(".json") && method.equals("GET")) {
                // Only GET is answered and the query string is ignored, unlike the Firebase
                // Realtime Database REST API, which also takes PUT, PATCH, POST and DELETE on
                // these paths and applies query parameters such as orderBy, limitToFirst or
                // shallow to the read; here every GET returns the whole value stored at the path.
                Object v = new JSONTokener(read("database.json")).nextValue();
                for (String seg : path.substring(0, path.length() - 5).split("/")) {
                    if (seg.isEmpty()) continue;
                    if (v instanceof JSONObject) v = ((JSONObject) v).opt(seg);
                    else if (v instanceof JSONArray && seg.matches("\\d+")) v = ((JSONArray) v).opt(Integer.parseInt(seg));
                    else v = null;
                }
                send(ex, 200, "application/json", v instanceof String ? JSONObject.quote((String) v) : String.valueOf(v));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // A data file, with this server's base URL in place of "{base}".
    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8).replace("{base}", baseUrl());
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(new File(args.length > 0 ? args[0] : "stubs/backend/data")).start();
        System.out.println(server.baseUrl());
    }
}
