/*
 * Stand-in for the app's server (not the real one): a small HTTP server on 127.0.0.1 for runs and
 * tests. Start from the project root with: java stubs/server/AppServer.java PORT
 * Data files live beside it (stubs/server/): download/ (served as is, e.g. the device list
 * download/decevies_white.json and the update package), versions.txt (the version records).
 * Routes are looked up in ROUTES by the first path segments; add a route with ROUTES.put.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {

    interface Route {
        void handle(HttpExchange ex, String rest) throws IOException;
    }

    /** path prefix (without leading slash) -> handler; the rest of the path is passed on */
    static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    static final Path dataDir = Paths.get("stubs/server");
    /** phone -> registration time (seconds), set when the phone first signs in */
    static final Map<String, Long> REGISTERED = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        ROUTES.put("download/", AppServer::download);
        ROUTES.put("app/updatequery", AppServer::updateQuery);
        ROUTES.put("app/login", AppServer::login);
        ROUTES.put("ocr/general_basic", AppServer::ocr);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                String path = ex.getRequestURI().getPath().substring(1);
                for (Map.Entry<String, Route> e : ROUTES.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        e.getValue().handle(ex, path.substring(e.getKey().length()));
                        return;
                    }
                }
                send(ex, path.isEmpty() ? 200 : 404, "text/plain", "AppServer\n".getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        System.out.println("AppServer on http://127.0.0.1:" + port + "/");
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /** GET download/NAME: a file of stubs/server/download/ */
    static void download(HttpExchange ex, String name) throws IOException {
        Path dir = dataDir.resolve("download").normalize();
        Path file = dir.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(dir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".json") ? "application/json; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** POST app/updatequery: the record with the highest version code of versions.txt */
    static void updateQuery(HttpExchange ex, String rest) throws IOException {
        String[] latest = null;
        for (String line : Files.readAllLines(dataDir.resolve("versions.txt"), StandardCharsets.UTF_8)) {
            // versionCode <TAB> apk path relative to the server <TAB> content
            String[] f = line.split("\t", 3);
            if (f.length < 3 || line.startsWith("#")) continue;
            if (latest == null || Integer.parseInt(f[0]) > Integer.parseInt(latest[0])) latest = f;
        }
        if (latest == null) {
            sendJson(ex, "{\"errno\":\"1\"}");
            return;
        }
        sendJson(ex, "{\"errno\":\"0\",\"message\":{\"versionCode\":" + quote(latest[0]) + ",\"apkurl\":"
                + quote(latest[1]) + ",\"content\":" + quote(latest[2]) + "}}");
    }

    /** POST app/login (form mobile, password): the time this phone first signed in */
    static void login(HttpExchange ex, String rest) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        String phone = form.getOrDefault("mobile", "");
        if (phone.isEmpty() || form.getOrDefault("password", "").isEmpty()) {
            sendJson(ex, "{\"errno\":\"1\",\"errmsg\":\"手机号或密码为空\"}");
            return;
        }
        long time = REGISTERED.computeIfAbsent(phone, p -> System.currentTimeMillis() / 1000);
        sendJson(ex, "{\"errno\":\"0\",\"message\":{\"registerTime\":\"" + time + "\"}}");
    }

    /**
     * POST ocr/general_basic (body: the picture): Debian's tesseract (chi_sim+eng) reads it; answers
     * words_result_num and words_result[] {words, vertexes_location: 4 corners of the line, clockwise
     * from top-left, in image pixels}; HTTP 500 with error_code/error_msg when tesseract fails.
     */
    static void ocr(HttpExchange ex, String rest) throws IOException {
        Path image = Files.createTempFile("ocr", ".img");
        try {
            Files.write(image, ex.getRequestBody().readAllBytes());
            Process p;
            try {
                p = new ProcessBuilder("tesseract", image.toString(), "stdout", "-l", "chi_sim+eng", "tsv")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                p = null;
            }
            String tsv = p == null ? "" : new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p == null || p.waitFor() != 0) {
                send(ex, 500, "application/json; charset=utf-8",
                        "{\"error_code\":1,\"error_msg\":\"tesseract failed\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // tsv: level page block par line word left top width height conf text; level 4 = a line, 5 = its words
            StringBuilder json = new StringBuilder();
            int count = 0;
            int[] box = null;
            StringBuilder words = new StringBuilder();
            for (String row : (tsv + "4\n").split("\n")) {
                String[] f = row.split("\t", 12);
                if (f[0].equals("5") && f.length == 12 && !f[11].trim().isEmpty()) {
                    words.append(words.length() > 0 ? " " : "").append(f[11].trim());
                } else if (f[0].equals("4")) {
                    String text = words.toString().replaceAll("(?<=[\\u3000-\\u9fff\\uff00-\\uffef]) (?=[\\u3000-\\u9fff\\uff00-\\uffef])", "");
                    if (box != null && !text.isEmpty()) {
                        int l = box[0], t = box[1], r = box[0] + box[2], b = box[1] + box[3];
                        json.append(count++ > 0 ? "," : "").append("{\"words\":").append(quote(text))
                                .append(",\"vertexes_location\":[{\"x\":").append(l).append(",\"y\":").append(t)
                                .append("},{\"x\":").append(r).append(",\"y\":").append(t).append("},{\"x\":").append(r)
                                .append(",\"y\":").append(b).append("},{\"x\":").append(l).append(",\"y\":").append(b).append("}]}");
                    }
                    box = f.length == 12 ? new int[]{Integer.parseInt(f[6]), Integer.parseInt(f[7]),
                            Integer.parseInt(f[8]), Integer.parseInt(f[9])} : null;
                    words.setLength(0);
                }
            }
            sendJson(ex, "{\"words_result_num\":" + count + ",\"words_result\":[" + json + "]}");
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(image);
        }
    }
}
