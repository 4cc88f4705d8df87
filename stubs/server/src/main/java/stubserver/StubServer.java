// Stand-in for the app's API servers (api.example, main.example, api.app-main.example ...), which
// can't be had: serves the app's API paths on 127.0.0.1 from the JSON files under stubs/server/data,
// keeps what the app posts (in memory) and answers the login paths from the accounts it knows.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Paths are the request path without the leading slash ("admin/adminPhoneLogin"); the answer is
 * data/&lt;path&gt;.json. The app's replies are the DataWrapper envelope: {"code":0,"msg":..,"data":..}.
 * Accounts (phone, SMS code, token, whether a planner) come from data/accounts.properties.
 * Run: java -cp ... stubserver.StubServer [port] [dataDir]
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private final Path dataDir;
    private final HttpServer server;
    private final Properties accounts = new Properties();
    /** Tokens handed out by a login, and the accounts' own tokens. */
    private final Map<String, String> tokenToPhone = new ConcurrentHashMap<>();
    /** Phones that asked for an SMS code. */
    private final List<String> codeRequests = Collections.synchronizedList(new ArrayList<>());
    /** Every request's parameters (query and form), by path, in order. */
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();
    /** What the app posted, by path, in order. */
    private final Map<String, List<Map<String, String>>> posts = new ConcurrentHashMap<>();
    /** The watch-list (app/...Stock... paths), kept in memory. */
    private final WatchListStore watchList;
    /** Viewpoints the app saved (saveView), newest first; published ones head the viewpoint list. */
    private final List<JsonObject> savedViews = Collections.synchronizedList(new ArrayList<>());
    /** Dynamics the app published (saveDynamic), newest first; they head the dynamics list. */
    private final List<JsonObject> savedDynamics = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 90001;

    public StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("accounts.properties"), StandardCharsets.UTF_8)) {
            accounts.load(r);
        }
        for (String key : accounts.stringPropertyNames()) {
            if (key.endsWith(".token")) {
                tokenToPhone.put(accounts.getProperty(key), key.substring(0, key.length() - ".token".length()));
            }
        }
        watchList = new WatchListStore(dataDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's host setting for this server, as AppHostHelper expects it (no trailing slash). */
    public String host() {
        return "http://127.0.0.1:" + port();
    }

    public List<String> codeRequests() {
        return new ArrayList<>(codeRequests);
    }

    /** The parameters of every request to this path (GET and POST), in order. */
    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    public List<Map<String, String>> posts(String path) {
        List<Map<String, String>> list = posts.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** The repository's data folder, found from the working directory (the project root under Maven). */
    public static Path defaultDataDir() {
        return Paths.get(System.getProperty("stub.data", "stubs/server/data")).toAbsolutePath();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) path = path.substring(1);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Map<String, String> body = new LinkedHashMap<>();
                byte[] raw = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    // An uploaded file: kept as its size, with the query's fields.
                    body.putAll(params);
                    body.put("size", String.valueOf(raw.length));
                } else {
                    parseForm(new String(raw, StandardCharsets.UTF_8), body);
                }
                posts.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
                params.putAll(body);
            }
            requests.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
            String answer = answer(path, params);
            if (answer == null) {
                reply(ex, 404, wrapper(-404, "no stand-in data for " + path, "null"));
            } else {
                reply(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, wrapper(-500, String.valueOf(e), "null"));
        }
    }

    private String answer(String path, Map<String, String> params) throws IOException {
        String watchListAnswer = watchList.answer(path, params);
        if (watchListAnswer != null) return watchListAnswer;
        switch (path) {
            case "app/sendcode": {
                String phone = params.get("phone");
                if (accounts.getProperty(phone + ".code") == null) {
                    return wrapper(-1, "该手机号未注册理财师", "null");
                }
                codeRequests.add(phone);
                return wrapper(0, "发送成功", "\"\"");
            }
            case "admin/adminPhoneLogin": {
                String phone = params.get("phone");
                String code = accounts.getProperty(phone + ".code");
                if (code == null || !code.equals(params.get("code"))) {
                    return wrapper(-1, "验证码错误", "null");
                }
                String token = accounts.getProperty(phone + ".token");
                tokenToPhone.put(token, phone);
                String data = read(path);
                return data == null ? null : data.replace("${token}", token).replace("${phone}", phone);
            }
            case "admin/syLogin":
                // One-key login is a carrier service this machine doesn't have.
                return wrapper(-1, "一键登录不可用", "null");
            case "admin2/apic1/getPlannerInfo": {
                String phone = tokenToPhone.get(String.valueOf(params.get("wb_actoken")));
                if (phone == null) {
                    return wrapper(-1001, "请重新登录", "null");
                }
                if ("false".equals(accounts.getProperty(phone + ".planner"))) {
                    return wrapper(-1002, "您还不是理财师", "null");
                }
                String data = read(path);
                return data == null ? null : data.replace("${phone}", phone);
            }
            case "admin2/apic1/saveView":
                return saveView(params);
            case "admin2/apic1/publishView":
            case "admin2/apic1/deleteView":
                return changeView(path, params.get("v_id"));
            case "admin/plannerViewList":
                return pageWithKept(path, params, savedViews, true);
            case "admin2/apic1/saveDynamic":
                return saveDynamic(params);
            case "api/dynamicPlanner":
                return pageWithKept(path, params, savedDynamics, false);
            case "upload":
                // The picture upload answers with the stored picture's address on its first line.
                return "http://127.0.0.1:" + port() + "/upload/" + params.getOrDefault("filename", "picture") + ".jpg";
            default: {
                String data = withParams(read(path), params);
                if (data == null && posts.containsKey(path)) {
                    return wrapper(0, "succ", "null");
                }
                return data;
            }
        }
    }

    /**
     * Keeps a viewpoint (form fields of saveView) and answers its id; sbt_type "publish" publishes it
     * at once, anything else keeps it as a draft.
     */
    private synchronized String saveView(Map<String, String> params) {
        String title = params.get("title");
        String content = params.get("content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            return wrapper(-1, "标题和内容不能为空", "null");
        }
        JsonObject view = new JsonObject();
        String id = String.valueOf(nextId++);
        view.addProperty("v_id", id);
        view.addProperty("title", title);
        view.addProperty("summary", content.length() > 60 ? content.substring(0, 60) : content);
        view.addProperty("content", content);
        view.addProperty("pkg_id", params.getOrDefault("pkg_id", ""));
        view.addProperty("p_time", now());
        view.addProperty("c_time", now());
        view.addProperty("status", "publish".equals(params.get("sbt_type")) ? 0 : 1);
        view.addProperty("view_num", 0);
        view.addProperty("praise_num", 0);
        view.addProperty("comment_num", 0);
        savedViews.add(0, view);
        return wrapper(0, "succ", "{\"v_id\":\"" + id + "\"}");
    }

    private String changeView(String path, String id) {
        synchronized (savedViews) {
            for (JsonObject view : savedViews) {
                if (view.get("v_id").getAsString().equals(id)) {
                    if (path.endsWith("deleteView")) {
                        savedViews.remove(view);
                    } else {
                        view.addProperty("status", 0);
                    }
                    return wrapper(0, "succ", "null");
                }
            }
        }
        return wrapper(-1, "观点不存在", "null");
    }

    /** Keeps a dynamic (query of saveDynamic); pictures come as comma-separated addresses. */
    private synchronized String saveDynamic(Map<String, String> params) {
        String content = params.getOrDefault("content", "");
        String imgurl = params.get("imgurl");
        if (content.trim().isEmpty() && (imgurl == null || imgurl.isEmpty())) {
            return wrapper(-1, "动态内容不能为空", "null");
        }
        JsonObject dynamic = new JsonObject();
        String id = String.valueOf(nextId++);
        dynamic.addProperty("id", id);
        dynamic.addProperty("p_uid", params.getOrDefault("p_uid", ""));
        dynamic.addProperty("content", content);
        dynamic.addProperty("c_time", now());
        JsonArray images = new JsonArray();
        if (imgurl != null && !imgurl.isEmpty()) {
            for (String url : imgurl.split(",")) {
                JsonObject image = new JsonObject();
                image.addProperty("url", url);
                images.add(image);
            }
        }
        dynamic.add("imgurl", images);
        dynamic.addProperty("comment_num", 0);
        dynamic.addProperty("praisenums", "0");
        dynamic.addProperty("is_top", "0");
        savedDynamics.add(0, dynamic);
        return wrapper(0, "succ", "\"" + id + "\"");
    }

    /**
     * A page of the list in data/&lt;path&gt;.json ({"data":{..,"data":[..]}}) with what the app
     * saved put before it on page 1; for viewpoints only published ones (status 0).
     */
    private String pageWithKept(String path, Map<String, String> params, List<JsonObject> kept, boolean publishedOnly) throws IOException {
        String text = read(path);
        if (text == null) {
            return null;
        }
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonObject page = answer.getAsJsonObject("data");
        if (!"1".equals(params.getOrDefault("page", "1"))) {
            return answer.toString();
        }
        JsonArray list = new JsonArray();
        synchronized (kept) {
            for (JsonObject item : kept) {
                if (!publishedOnly || item.get("status").getAsInt() == 0) {
                    list.add(item);
                }
            }
        }
        JsonArray old = page.has("data") && page.get("data").isJsonArray() ? page.getAsJsonArray("data") : new JsonArray();
        for (JsonElement item : old) {
            list.add(item);
        }
        page.add("data", list);
        if (page.has("total")) {
            page.addProperty("total", list.size());
        }
        return answer.toString();
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /** Fills "${param:NAME}" in a data file with the request's parameter NAME (JSON-escaped, "" if absent). */
    private static String withParams(String data, Map<String, String> params) {
        if (data == null || !data.contains("${param:")) return data;
        StringBuffer out = new StringBuffer();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{param:(\\w+)}").matcher(data);
        while (m.find()) {
            String v = params.get(m.group(1));
            v = v == null ? "" : v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(v));
        }
        m.appendTail(out);
        return out.toString();
    }

    private String read(String path) throws IOException {
        if (path.contains("..")) return null;
        Path file = dataDir.resolve(path + ".json");
        return Files.isRegularFile(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : null;
    }

    private static String wrapper(int code, String msg, String dataJson) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"data\":" + dataJson + "}";
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        StubServer s = new StubServer(port, data).start();
        System.out.println("stand-in API server on " + s.host() + " data " + data);
    }
}
