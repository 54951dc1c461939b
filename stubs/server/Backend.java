// Stand-in for the app's backend service: a small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver).
// It answers the POST forms that the app sends to R.string.url_service_test by their "method" field with the
// {"status","msg","data"} JSON the app parses, keeps what is posted in memory, serves stored pictures under
// /images/, and loads what only the back office creates from data.json beside this file.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    public interface Method {
        Map<String, Object> call(Map<String, String> p) throws Exception;
    }

    static final Map<String, Method> METHODS = new HashMap<>();
    static final Map<String, List<Map<String, Object>>> TABLES = new HashMap<>();
    static final Gson GSON = new Gson();
    static File imageDir;
    private static HttpServer server;
    private static int nextId = 1000;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(System.getProperty("backend.port", "18089")));
        System.out.println("backend on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server once per class loader; a port already taken by an earlier start is kept. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        imageDir = new File(System.getProperty("backend.images", "target/backend-images"));
        imageDir.mkdirs();
        load(new File(System.getProperty("backend.data", "stubs/server/data.json")));
        UserMethods.register();
        HomeMethods.register();
        ComplaintMethods.register();
        ConsultMethods.register();
        CircleMethods.register();
        MineMethods.register();
        DetailMethods.register();
        ProfileMethods.register();
        METHODS.put("utilbasezjpg", Backend::storeImage);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.net.BindException e) {
            return;
        }
        server.createContext("/service", Backend::service);
        server.createContext("/images/", Backend::image);
        server.createContext("/index.php/Home/Index/", Backend::backOfficePage);
        server.start();
    }

    private static void load(File data) throws IOException {
        try (Reader r = new FileReader(data, StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> tables =
                    GSON.fromJson(r, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
            TABLES.putAll(tables);
        }
    }

    private static void service(HttpExchange ex) throws IOException {
        Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            p.putAll(form(query));
        }
        Map<String, Object> reply;
        Method m = METHODS.get(p.get("method"));
        if (m == null) {
            reply = fail("unknown method " + p.get("method"));
        } else {
            try {
                synchronized (Backend.class) {
                    reply = m.call(p);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = fail(String.valueOf(e));
            }
        }
        send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void image(HttpExchange ex) throws IOException {
        File f = new File(imageDir, new File(ex.getRequestURI().getPath()).getName());
        if (f.isFile()) {
            send(ex, 200, Files.readAllBytes(f.toPath()), "image/jpeg");
        } else {
            send(ex, 404, new byte[0], "text/plain");
        }
    }

    /**
     * The back office's pages: one kept in the "pages" data by its name (yinsxy: the terms), else the publish
     * pages (hdfabu: an activity, yhfabu: a shop offer), a plain form that posts the article.
     */
    private static void backOfficePage(HttpExchange ex) throws IOException {
        Map<String, Object> page = find("pages", "name", new File(ex.getRequestURI().getPath()).getName());
        if (page != null) {
            String html = "<html><body><h3>" + page.get("title") + "</h3>" + page.get("content") + "</body></html>";
            send(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            return;
        }
        Map<String, String> q = form(String.valueOf(ex.getRequestURI().getRawQuery()));
        String pid = ex.getRequestURI().getPath().endsWith("yhfabu.html") ? "2" : "1";
        String html = "<html><body><form method=\"post\" action=\"/service\">"
                + "<input type=\"hidden\" name=\"method\" value=\"zfarticleAdd\">"
                + "<input type=\"hidden\" name=\"pid\" value=\"" + pid + "\">"
                + "<input type=\"hidden\" name=\"userid\" value=\"" + q.getOrDefault("uid", "") + "\">"
                + "<p>标题 <input name=\"title\"></p><p>内容 <textarea name=\"content\"></textarea></p>"
                + "<p><input type=\"submit\" value=\"发布\"></p></form></body></html>";
        send(ex, 200, html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Keeps a picture sent as a base64 data URL and answers its path under the image URL. */
    private static Map<String, Object> storeImage(Map<String, String> p) throws IOException {
        String data = p.get("baseinfo");
        String name = "img" + (nextId++) + ".jpg";
        Files.write(new File(imageDir, name).toPath(), Base64.getDecoder().decode(data.substring(data.indexOf(',') + 1)));
        return ok(row("imgurl", name));
    }

    // ---- replies ----

    static Map<String, Object> ok(Object data) {
        return ok(data, "操作成功");
    }

    static Map<String, Object> ok(Object data, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "1");
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", "0");
        r.put("msg", msg);
        return r;
    }

    // ---- store ----

    public static List<Map<String, Object>> table(String name) {
        return TABLES.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row, giving it a new "id" unless it has one. */
    public static Map<String, Object> insert(String table, Map<String, Object> row) {
        if (row.get("id") == null) {
            row.put("id", String.valueOf(nextId++));
        }
        table(table).add(0, row);
        return row;
    }

    public static Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    public static List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value == null || value.equals(row.get(key))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The rows of the requested page: "page" counts from 1, "size" (or "siz") defaults to 10. */
    static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("size", p.getOrDefault("siz", "10")));
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    public static Map<String, Object> row(String... keyValues) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            r.put(keyValues[i], keyValues[i + 1]);
        }
        return r;
    }

    /** The data of WebResultb and WebResultc: {"resultcount": [...], "resultorder": [...]}. */
    static Map<String, Object> twoLists(List<Map<String, Object>> resultcount, List<Map<String, Object>> resultorder) {
        Map<String, Object> data = row();
        data.put("resultcount", resultcount);
        data.put("resultorder", resultorder);
        return data;
    }

    static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** A user's shown name: the nickname, else the real name; "" for no user. */
    static String name(Map<String, Object> user) {
        if (user == null) {
            return "";
        }
        String username = str(user.get("username"));
        return username.isEmpty() ? str(user.get("user")) : username;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
