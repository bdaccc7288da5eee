// Part of the replacement backend in stubs/server: a small working stand-in for the app's real server
// (https://<host>.example/api/v2/...), which cannot be had. It listens on a loopback port and answers
// every request the app makes by its path below /api/v2/, whatever the host, from an in-memory store
// seeded from seed.json (system property backend.seed, default stubs/server/seed.json). It also serves
// the files it hands out: /uploads/... (placeholder, seeded and uploaded images), /media/... (a short
// WAV for podcasts, livestreams and group radio, and radio stats) and /read/<id> (an article's page).
// Start in code: new BackendServer().start(0) returns the port; stop() ends it. Standalone:
// java -cp <classes>:<android-all jar> server.BackendServer [port]  (prints the base URL).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public final Store store;
    private final Api api;
    private HttpServer http;
    private ExecutorService pool;
    private final boolean verbose = Boolean.getBoolean("backend.verbose");   // logs each request and mail
    private int mailed;

    /** A server over the seed named by the system property backend.seed (default stubs/server/seed.json). */
    public BackendServer() {
        this(Store.load(System.getProperty("backend.seed", "stubs/server/seed.json")));
    }

    public BackendServer(Store store) {
        this.store = store;
        this.api = new Api(store);
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        int bound = http.getAddress().getPort();
        synchronized (store) {
            store.base = "http://127.0.0.1:" + bound;
        }
        return bound;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        pool = null;
    }

    /** http://127.0.0.1:<port>, the base of every URL the server hands out. */
    public String baseUrl() {
        synchronized (store) {
            return store.base;
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement backend listening on " + server.baseUrl() + " (API: " + server.baseUrl() + "/api/v2/...)");
        Thread.currentThread().join();
    }

    static void form(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);   // a value the client did not encode (e.g. a token in gcm/register.php)
            }
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "text/plain; charset=utf-8";
        byte[] body;
        try {
            int api = path.indexOf("/api/v2/");
            if (api >= 0) {
                Map<String, String> params = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] in = ex.getRequestBody().readAllBytes();
                if (ct == null || ct.startsWith("application/x-www-form-urlencoded")) form(new String(in, StandardCharsets.UTF_8), params);
                String route = path.substring(api + 8).replaceAll("/+$", "");
                String answer;
                try {
                    answer = this.api.answer(route, params);
                } catch (Api.Forbidden e) {
                    code = 403;
                    answer = "0";
                } catch (Api.NotFound e) {
                    code = 404;
                    answer = "[]";
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    answer = "0";
                }
                if (answer.startsWith("{") || answer.startsWith("[")) type = "application/json; charset=utf-8";
                if (answer.startsWith("<!DOCTYPE")) type = "text/html; charset=utf-8";
                body = answer.getBytes(StandardCharsets.UTF_8);
                if (verbose) System.out.println("backend " + ex.getRequestMethod() + " " + route + " " + params.keySet() + " -> " + code + " " + answer.length() + "b");
                synchronized (store) {   // mail the real server would send (reset codes) goes to the log
                    while (verbose && mailed < store.outbox.size()) System.out.println("backend mail:\n" + store.outbox.get(mailed++));
                }
            } else {
                Object[] file = file(path);
                if (file == null) {
                    code = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                } else {
                    type = (String) file[0];
                    body = (byte[]) file[1];
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = "0".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** {content type, bytes} of a served file, or null. Fetching audio or an article link counts as a listen or a link click. */
    Object[] file(String path) {
        synchronized (store) {
            Store.Upload up = store.uploads.get(path);
            if (up != null) return new Object[]{up.mime, up.bytes};
            String[] seg = path.split("/");
            if (path.startsWith("/media/") && path.endsWith(".wav") && seg.length == 4) {
                String id = seg[3].substring(0, seg[3].length() - 4);
                if (seg[2].equals("audio")) {
                    Store.Post x = store.post(id);
                    if (x == null) return null;
                    x.listens++;
                }
                if (seg[2].equals("radio")) {
                    Store.Group g = store.group(id);
                    if (g == null || g.radio.isEmpty()) return null;
                    g.listeners++;
                }
                return new Object[]{"audio/wav", Media.wav()};
            }
            if (path.startsWith("/media/radio/") && path.endsWith("/stats") && seg.length == 5) {
                Store.Group g = store.group(seg[3]);
                if (g == null || g.radio.isEmpty()) return null;
                return new Object[]{"application/json; charset=utf-8", Store.o("servertitle", g.name, "songtitle", g.radio,
                        "currentlisteners", "" + g.listeners).toString().getBytes(StandardCharsets.UTF_8)};
            }
            if (path.startsWith("/read/") && seg.length == 3) {
                Store.Post x = store.post(seg[2]);
                if (x == null) return null;
                x.linkClicks++;
                return new Object[]{"text/html; charset=utf-8", Pages.article(store, x).getBytes(StandardCharsets.UTF_8)};
            }
            return null;
        }
    }
}
