/*
 * Stand-in for the company's API server (the real one can't be had): serves the app's RetrofitApiInterface calls from stubs/server/data.json.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final JsonObject db;
    private final Set<String> loggedOut = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int uploadCount;
    private HttpServer server;

    public ApiServer(Path data) throws IOException {
        db = GSON.fromJson(new String(Files.readAllBytes(data), UTF_8), JsonObject.class);
    }

    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new ApiServer(Paths.get("stubs/server/data.json")).start(port);
        System.out.println("stub API server on http://localhost:" + port + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            String route = ex.getRequestMethod() + " " + path;
            if (route.startsWith("GET /uploads/")) {
                byte[] file = uploads.get(path.substring(9));
                if (file == null) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            switch (route) {
                case "GET /configs": json(ex, 200, db.get("configs")); return;
                case "GET /provinces": {
                    JsonArray list = new JsonArray();
                    for (JsonObject p : list(db, "provinces")) list.add(pick(p, "id", "name"));
                    json(ex, 200, obj("list_data", list));
                    return;
                }
                case "GET /cities": {
                    String id = parseForm(String.valueOf(ex.getRequestURI().getRawQuery())).get("province_id");
                    for (JsonObject p : list(db, "provinces")) {
                        if (p.get("id").getAsString().equals(id)) {
                            json(ex, 200, obj("list_data", p.get("cities")));
                            return;
                        }
                    }
                    json(ex, 404, obj("list_data", new JsonArray()));
                    return;
                }
                case "POST /user/avatar": avatar(ex, body); return;
                default:
                    if (!route.matches("POST /(logout|search|user/(show|update|avatar/delete))")) {
                        send(ex, 404, "text/plain", new byte[0]);
                        return;
                    }
            }
            Map<String, String> f = parseForm(new String(body, UTF_8));
            JsonObject user = user(f.get("user_id"), f.get("api_token"));
            if (route.equals("POST /logout")) {
                if (user != null) loggedOut.add(f.get("api_token"));
                status(ex, 201, true);
            } else if (user == null) {
                status(ex, 401, false);
            } else if (route.equals("POST /search")) {
                json(ex, 200, search(f));
            } else if (route.equals("POST /user/show")) {
                JsonObject r = obj("max_upload_size", db.get("max_upload_size"));
                r.add("data", pick(user, "name", "family", "tel", "email", "gender", "birthdate",
                        "reagentCode", "wallet", "city_id", "province_id", "avatar"));
                json(ex, 200, r);
            } else if (route.equals("POST /user/update")) {
                for (String k : new String[] {"name", "family", "birthdate", "email"}) {
                    if (f.containsKey(k)) user.addProperty(k, f.get(k));
                }
                if (f.containsKey("gender")) user.addProperty("gender", Integer.parseInt(f.get("gender")));
                for (JsonObject p : list(db, "provinces")) {
                    for (JsonObject c : list(p, "cities")) {
                        if (c.get("id").getAsString().equals(f.get("city_id"))) {
                            user.add("city_id", c.get("id"));
                            user.add("province_id", p.get("id"));
                        }
                    }
                }
                status(ex, 200, true);
            } else {
                user.add("avatar", JsonNull.INSTANCE);
                status(ex, 200, true);
            }
        } catch (RuntimeException e) {
            status(ex, 400, false);
        } finally {
            ex.close();
        }
    }

    private JsonObject user(String uuid, String token) {
        if (uuid == null || token == null || loggedOut.contains(token)) return null;
        for (JsonObject u : list(db, "users")) {
            if (uuid.equals(u.get("uuid").getAsString()) && token.equals(u.get("api_token").getAsString())) return u;
        }
        return null;
    }

    private JsonObject search(Map<String, String> f) {
        int type = Integer.parseInt(f.get("type")), page = Integer.parseInt(f.get("page")), len = Integer.parseInt(f.get("len"));
        String keyword = f.getOrDefault("keyword", "");
        JsonArray data = new JsonArray();
        int n = 0; // matches so far
        for (JsonObject item : list(db, "catalog")) {
            if (item.get("kind").getAsInt() == type && item.get("title").getAsString().contains(keyword)
                    && n++ >= (page - 1) * len && data.size() < len) data.add(pick(item, "id", "title"));
        }
        return obj("data", data);
    }

    private void avatar(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> f = new HashMap<>();
        byte[] file = null;
        String fileName = "";
        String boundary = group(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), "boundary=\"?([^\";]+)");
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1);
        // each part: delimiter, CRLF, headers, CRLF CRLF, content, CRLF, next delimiter
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            int start = at + delim.length;
            next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = group(head, "\\bname=\"([^\"]*)\"");
            String filename = group(head, "\\bfilename=\"([^\"]*)\"");
            if (filename == null) {
                if (name != null) f.put(name, new String(content, UTF_8));
            } else if ("file".equals(name)) {
                file = content;
                fileName = filename;
            }
        }
        JsonObject user = user(f.get("user_id"), f.get("api_token"));
        if (user == null) {
            status(ex, 401, false);
            return;
        }
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
        String error = file == null || file.length == 0 ? "3" : !ext.matches("jpg|jpeg|png") ? "2"
                : file.length > db.get("max_upload_size").getAsInt() ? "1" : null;
        if (error != null) {
            json(ex, 200, obj("error_code", new JsonPrimitive(error)));
            return;
        }
        String path = "avatars/" + user.get("uuid").getAsString() + "-" + (++uploadCount) + "." + ext;
        uploads.put(path, file);
        user.addProperty("avatar", path);
        json(ex, 200, obj("path", new JsonPrimitive(path)));
    }

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.get(k)); // a missing key gives null
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String group(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        for (int i = from; i <= a.length - b.length; i++) {
            int j = 0;
            while (j < b.length && a[i + j] == b[j]) j++;
            if (j == b.length) return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s.split("&")) {
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        return m;
    }

    private static void status(HttpExchange ex, int code, boolean ok) throws IOException {
        json(ex, code, obj("status", new JsonPrimitive(ok)));
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
