// Stand-in for the app's API servers (api.example, main.example, api.app-main.example ...), which
// can't be had: serves the app's API paths on 127.0.0.1 from the JSON files under stubs/server/data,
// keeps what the app posts (in memory) and answers the login paths from the accounts it knows.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), body);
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
            default: {
                String data = withParams(read(path), params);
                if (data == null && posts.containsKey(path)) {
                    return wrapper(0, "succ", "null");
                }
                return data;
            }
        }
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
