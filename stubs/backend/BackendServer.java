// Stand-in for the app's backend (video list, ad ids, media) and its realtime database (REST reads), which can't be had:
// a small local HTTP server answering from the JSON and media files in its data folder, read again on each request.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
                send(ex, 200, "application/json", read("videos.json").replace("{base}", baseUrl()));
            } else if (path.equals("/adsfolder/getAds.php") && method.equals("POST")) {
                Object entry = ((Map<?, ?>) parse(read("ads.json"))).get(form(ex).get("app_package"));
                send(ex, 200, "application/json", "{\"result\":[" + (entry == null ? "" : write(entry)) + "]}");
            } else if (path.endsWith(".json") && method.equals("GET")) {
                Object v = parse(read("database.json"));
                for (String seg : path.substring(0, path.length() - 5).split("/")) {
                    if (seg.isEmpty()) continue;
                    if (v instanceof Map) v = ((Map<?, ?>) v).get(seg);
                    else if (v instanceof List && seg.matches("\\d+") && Integer.parseInt(seg) < ((List<?>) v).size())
                        v = ((List<?>) v).get(Integer.parseInt(seg));
                    else v = null;
                }
                send(ex, 200, "application/json", write(v));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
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

    // Writes a parsed JSON value back out, putting this server's base URL in place of "{base}" in string values.
    private String write(Object v) {
        if (v instanceof String) return quote(((String) v).replace("{base}", baseUrl()));
        StringJoiner j;
        if (v instanceof Map) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) j.add(quote((String) e.getKey()) + ":" + write(e.getValue()));
        } else if (v instanceof List) {
            j = new StringJoiner(",", "[", "]");
            for (Object o : (List<?>) v) j.add(write(o));
        } else {
            return String.valueOf(v); // null, Boolean, BigDecimal
        }
        return j.toString();
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    // Minimal JSON reader: objects -> LinkedHashMap, arrays -> ArrayList, numbers -> BigDecimal.
    static Object parse(String s) {
        int[] pos = {0};
        return value(s, pos);
    }

    private static Object value(String s, int[] p) {
        while (Character.isWhitespace(s.charAt(p[0]))) p[0]++;
        char c = s.charAt(p[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            p[0]++;
            while (Character.isWhitespace(s.charAt(p[0]))) p[0]++;
            if (s.charAt(p[0]) == (c == '{' ? '}' : ']')) { p[0]++; return c == '{' ? map : list; }
            do {
                if (c == '[') { list.add(value(s, p)); continue; }
                String key = (String) value(s, p);
                while (s.charAt(p[0]) != ':') p[0]++;
                p[0]++;
                map.put(key, value(s, p));
            } while (next(s, p) == ',');
            return c == '{' ? map : list;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (p[0]++; (c = s.charAt(p[0]++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(p[0]++);
                if (c == 'u') { b.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; }
                else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
            }
            return b.toString();
        }
        for (String lit : new String[] {"true", "false", "null"}) {
            if (s.startsWith(lit, p[0])) { p[0] += lit.length(); return lit.equals("null") ? null : Boolean.valueOf(lit); }
        }
        int start = p[0];
        while (p[0] < s.length() && "+-.eE0123456789".indexOf(s.charAt(p[0])) >= 0) p[0]++;
        return new BigDecimal(s.substring(start, p[0]));
    }

    private static char next(String s, int[] p) {
        while (Character.isWhitespace(s.charAt(p[0]))) p[0]++;
        return s.charAt(p[0]++);
    }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(new File(args.length > 0 ? args[0] : "stubs/backend/data")).start();
        System.out.println(server.baseUrl());
    }
}
