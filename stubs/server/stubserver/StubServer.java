// Stand-in of the app's backend for tests; start: java -cp <classes>:gson.jar stubserver.StubServer [port] (run from the repository root).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private static final String API = "/pos_print/v1/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Api api;
    private final Path outbox;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        outbox = Paths.get("target", "stub-server", "outbox-" + http.getAddress().getPort() + ".txt").toAbsolutePath();
        Files.createDirectories(outbox.getParent());
        Files.write(outbox, new byte[0]);
        api = new Api(this, loadData());
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 0).url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public Path outbox() {
        return outbox;
    }

    /** Test hook: a promo code worth value in currencyCode, valid for 30 days of the server's clock. */
    public synchronized void addPromoCode(String code, String currencyCode, double value) {
        api.addPromo(code, currencyCode, value);
    }

    /** Test hook: sets one value of the web config (app_version, app_update_flag, ...). */
    public synchronized void setConfig(String key, Object value) {
        api.cfg.add(key, GSON.toJsonTree(value));
    }

    /** Test hook: moves the server's clock forward. */
    public synchronized void advanceDays(int days) {
        api.db.offsetMs += days * 86400000L;
    }

    synchronized void mail(String to, String subject, String body) {
        String text = "To: " + to + "\nSubject: " + subject + "\nDate: " + api.db.now() + "\n\n" + body + "----\n";
        try {
            Files.write(outbox, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject loadData() throws IOException {
        String p = System.getProperty("pos.stub.data");
        Path f = Paths.get(p != null ? p : "stubs/server/data.json");
        if (Files.exists(f)) return JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject();
        try (InputStream in = StubServer.class.getResourceAsStream("/data.json")) {
            if (in == null) throw new IOException("data.json not found: run from the repository root or set -Dpos.stub.data");
            return JsonParser.parseString(new String(read(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = new java.util.HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                query.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            if (path.equals("/fixer/latest")) send(ex, 200, "application/json", GSON.toJson(api.fixer(query)).getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/converter/convert")) send(ex, 200, "application/json", GSON.toJson(api.convert(query)).getBytes(StandardCharsets.UTF_8));
            else if (!path.startsWith(API)) throw new Db.Fail(404, "Unknown path " + path);
            else if (path.startsWith(API + "uploads/")) {
                byte[] img = api.images.get(path.substring(API.length()));
                if (img == null) throw new Db.Fail(404, "No such image");
                send(ex, 200, path.endsWith(".png") ? "image/png" : path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream", img);
            } else if (path.equals(API + "verify_account")) {
                String page = api.verify(query.get("token"));
                send(ex, page == null ? 400 : 200, "text/plain; charset=utf-8",
                        (page == null ? "This verification link is not valid." : page).getBytes(StandardCharsets.UTF_8));
            } else {
                Api.Req r = new Api.Req();
                r.token = ex.getRequestHeaders().getFirst("Authorization");
                r.query = query;
                byte[] body = read(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (type.startsWith("multipart/") && b.find()) r.body = multipart(body, b.group(1), r);
                else if (body.length > 0) r.body = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json(ex, 200, api.call(path.substring(API.length()), r));
            }
        } catch (Db.Fail f) {
            json(ex, f.code, error(f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 500, error(e.toString()));
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", true);
        o.addProperty("message", message);
        return o;
    }

    /** Text parts become the body's fields; a part with a file name is the upload. */
    private static JsonObject multipart(byte[] body, String boundary, Api.Req r) {
        JsonObject fields = new JsonObject();
        String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + boundary;
        int pos = s.indexOf(delim);
        while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
            int next = s.indexOf("\r\n" + delim, pos + delim.length());
            if (next < 0) break;
            String part = s.substring(pos + delim.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.fileName = file;
                r.file = content;
            } else if (name != null) fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            pos = next + 2;
        }
        return fields;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, JsonElement o) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
