// Stand-in for the app's API servers (api.example, main.example, api.app-main.example ...), which
// can't be had: serves the app's API paths on 127.0.0.1 from the JSON files under stubs/server/data,
// keeps what the app posts (in memory) and answers the login paths from the accounts it knows.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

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
 * data/&lt;path&gt;.json, or data/&lt;path&gt;@k=v.json for a request with that parameter; a page
 * (path ending in .html, or with data/&lt;path&gt;.html there) is that file as it is. The app's replies are the DataWrapper envelope: {"code":0,"msg":..,"data":..}.
 * A data file's "stub" object (left out of the answer) makes it depend on the request: see {@link #select}.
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
    /** Comments the app posted on viewpoints (viewComment), newest first; they head the viewpoint comment list. */
    private final List<JsonObject> savedViewComments = Collections.synchronizedList(new ArrayList<>());
    /** Comments the app posted on a live or discussion (balaComment), by relation_id, newest first; they head its comment list. */
    private final Map<String, List<JsonObject>> savedBalaComments = new ConcurrentHashMap<>();
    /** The comments balaComment kept, each as it was answered (its poster's name, uid and type), in the order posted. */
    private final List<String> postedComments = Collections.synchronizedList(new ArrayList<>());
    /** Comments deleted in a circle (circleDeleteComment's cmn_id), by circle_id; its history leaves them out. */
    private final Map<String, java.util.Set<String>> deletedComments = new ConcurrentHashMap<>();
    /** Pushes the app sent to its customers (pushCustomerMsg), newest first; they head the push history. */
    private final List<JsonObject> sentPushes = Collections.synchronizedList(new ArrayList<>());
    /** Answers the app gave (askSaveAnswer), by question id, in the order given. */
    private final Map<String, String> answers = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Replies the app gave to evaluations (replyGradeComment), by gradeCmn_id. */
    private final Map<String, String> evaluationReplies = new ConcurrentHashMap<>();
    /** Evaluations the app submitted (saveGradeComment), newest first; they head the evaluation lists. */
    private final List<JsonObject> savedEvaluations = Collections.synchronizedList(new ArrayList<>());
    /** Files the app uploaded (upload), by the name in the address answered. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private int nextId = 90001;
    /** Every request in the order made: {path, params, id, time}; "kept" rules read the lists' posts from it. */
    private final List<Object[]> log = Collections.synchronizedList(new ArrayList<>());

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

    /** The comments posted to balaComment as the server answered them (JSON), in the order posted. */
    public List<String> postedComments() {
        return new ArrayList<>(postedComments);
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
            byte[] file = path.startsWith("upload/") ? uploads.get(path.substring("upload/".length()).replaceFirst("\\.jpg$", "")) : null;
            if (file != null && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                // An uploaded file, at the address its upload answered.
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, file.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(file);
                }
                return;
            }
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                Map<String, String> body = new LinkedHashMap<>();
                byte[] raw = readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/")) {
                    // An uploaded file: kept (served at the address answered), with the query's fields and its size.
                    body.putAll(params);
                    body.put("size", String.valueOf(raw.length));
                    file = filePart(raw, type);
                } else if (type != null && type.contains("json") && new String(raw, StandardCharsets.UTF_8).trim().startsWith("{")) {
                    // A JSON body: its fields as parameters, a list as its comma-separated values.
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        List<String> values = new ArrayList<>();
                        for (JsonElement v : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : List.of(e.getValue())) {
                            values.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                        body.put(e.getKey(), String.join(",", values));
                    }
                } else {
                    parseForm(new String(raw, StandardCharsets.UTF_8), body);
                }
                posts.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
                params.putAll(body);
            }
            requests.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
            String id;
            synchronized (this) {
                id = String.valueOf(nextId++);
            }
            log.add(new Object[]{path, params, id, now()});
            if (file != null && path.equals("upload")) uploads.put(params.getOrDefault("filename", id), file);
            // A page: data/<path>, or data/<path>.html for an address without the ending.
            if (path.endsWith(".html") || Files.isRegularFile(dataDir.resolve(path + ".html"))) {
                Path page = dataDir.resolve(path.endsWith(".html") ? path : path + ".html");
                if (!path.contains("..") && Files.isRegularFile(page)) {
                    byte[] bytes = Files.readAllBytes(page);
                    ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                    ex.sendResponseHeaders(200, bytes.length);
                    try (OutputStream os = ex.getResponseBody()) {
                        os.write(bytes);
                    }
                    return;
                }
            }
            String answer = answer(path, params, id);
            if (answer == null) {
                reply(ex, 404, wrapper(-404, "no stand-in data for " + path, "null"));
            } else {
                reply(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, wrapper(-500, String.valueOf(e), "null"));
        }
    }

    private String answer(String path, Map<String, String> params, String reqId) throws IOException {
        String watchListAnswer = watchList.answer(path, params);
        if (watchListAnswer != null) return watchListAnswer;
        // The quote history host (v1/http, v2/http): from the quote stand-in when one runs here.
        String history = com.sina.lcs.quoteserver.QuoteServer.history(path, params);
        if (history != null) return history;
        switch (path) {
            case "app/sendcode": {
                String phone = params.get("phone");
                if (accounts.getProperty(phone + ".code") == null) {
                    return wrapper(-1, "该手机号未注册理财师", "null");
                }
                // No text message is sent here, unlike a real SMS-code service, which delivers a
                // code to the phone: the phone is only added to codeRequests, and the code that
                // logs in is the fixed "<phone>.code" from accounts.properties, the same on every
                // request.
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
                if (data != null && "false".equals(accounts.getProperty(phone + ".planner"))) {
                    // Not a planner: logged in without planner details (-1816 in LoginCodeActivity's table).
                    data = data.replaceFirst("\"code\":0,\"msg\":\"[^\"]*\"", "\"code\":-1816,\"msg\":\"请先注册理财师\"");
                }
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
                return saveView(params, reqId);
            case "admin2/apic1/publishView":
            case "admin2/apic1/deleteView":
                return changeView(path, params.get("v_id"));
            case "admin/plannerViewList":
                return pageWithKept(path, params, savedViews, true);
            case "app/stockQuotationNew":
                return marketHome(path, params, reqId);
            case "app/stockRanking":
            case "app/strongStock":
            case "app/ydayLimitUpRanking":
            case "app/queryPlateList":
            case "app/queryPlateRank":
            case "app/queryStockCloudPlateRank":
            case "app/queryStockCloudInPlateRank":
                return select(quoted(JsonParser.parseString(read(path))).toString(), params, reqId);
            case "curhq/QueryStockFinanceRank": {
                JsonObject answer = JsonParser.parseString(select(quoted(JsonParser.parseString(read(path))).toString(), params, reqId)).getAsJsonObject();
                answer.addProperty("dataCount", page(answer, "datas", params));
                return answer.toString();
            }
            case "curhq/QueryPlateFinanceRank":
                return plateFunds(path, params, reqId);
            case "app/queryStockFinanceRankList":
                return customFunds(params, reqId);
            case "app/stockQuotation": {
                // 查看更多形态好股's lists (type good_shape_stock) and the new stocks' (type ipo): their stocks as the quote stand-in quotes them
                String shapes = select(read(path), params, reqId);
                return "good_shape_stock".equals(params.get("type")) || "ipo".equals(params.get("type")) ? quoted(JsonParser.parseString(shapes)).toString() : shapes;
            }
            case "app/getStockInfo":
                return select(stockInfo(JsonParser.parseString(read(path)), params.getOrDefault("symbols", "")).toString(), params, reqId);
            case "app/stockMarket":
                return plateChanges(select(readVariant(path, params), params, reqId));
            case "app/stockIntroduction":
            case "app/stockMoreShareholderEquity":
            case "app/stockDividendDistribution":
                return f10(path, params);
            case "admin2/apic1/saveDynamic":
                return saveDynamic(params);
            case "api/dynamicPlanner":
                return pageWithKept(path, params, savedDynamics, false);
            case "apic1/viewComment":
                return saveViewComment(params);
            case "apic1/viewCommentList":
                return pageWithKept(path, params, savedViewComments, false);
            case "apic1/commentInfo": {
                // A talk's thread with the replies kept for it (viewComment's replay_id) heading its rows.
                String text = select(read(path), params, reqId);
                JsonObject thread = JsonParser.parseString(text).getAsJsonObject();
                if (!thread.get("data").isJsonObject()) return text;
                withKeptReplies(thread.getAsJsonObject("data").getAsJsonObject("parent_cmn"), thread.getAsJsonObject("data"), "data", 0);
                return thread.toString();
            }
            case "apic1/hotCommentList": {
                // Each hot talk counts the replies kept for it; they head its last two replies (last_replays).
                JsonObject hot = JsonParser.parseString(select(read(path), params, reqId)).getAsJsonObject();
                for (JsonElement row : field(hot, "data.data").getAsJsonArray()) withKeptReplies(row.getAsJsonObject(), row.getAsJsonObject(), "last_replays", 2);
                return hot.toString();
            }
            case "app/balaComment":
                return saveBalaComment(path, params);
            case "apic1/balaCommentList":
                return pageWithKept(path, params, balaCommentsOf(params.get("relation_id")), false);
            case "admin2/apic1/circleDeleteComment":
                deletedComments.computeIfAbsent(params.getOrDefault("circle_id", ""), k -> ConcurrentHashMap.newKeySet()).add(params.getOrDefault("cmn_id", ""));
                return read(path);
            case "apic1/circleCommentList":
                return circleHistory(params, reqId).toString();
            case "apic1/listCircle":
            case "apic1/indexCircle":
            case "apic1/circleUnread":
            case "admin2/apic1/circleLiveNotice": {
                // Each circle's unread count and last line follow its room (see withRoom).
                JsonElement circles = JsonParser.parseString(select(read(path), params, reqId));
                withRoom(circles);
                return circles.toString();
            }
            case "admin2/apic1/pushCustomerMsg":
                return savePush(params, reqId);
            case "admin2/apic1/pushCustomerMsgHistory":
                return toGroups(pageWithKept(path, params, sentPushes, false, "msg_page"), "data.msg_page.data", null);
            case "admin2/apic1/pushCustomerMsgDetail":
                return toGroups(select(read(path), params, reqId), "data.msg_info", "data.user_page");
            case "admin2/apic1/askSaveAnswer":
                return saveAnswer(params);
            case "admin2/apic1/askIndex":
            case "admin2/apic1/questionList":
                return questionsWithAnswers(path, params);
            case "admin2/apic1/askDetail":
                return askDetail(params.get("q_id"));
            case "apic1/replyGradeComment": {
                String id = params.get("gradeCmn_id");
                String reply = params.get("reply");
                if (id == null || reply == null || reply.trim().isEmpty()) {
                    return wrapper(-1, "回复内容不能为空", "null");
                }
                evaluationReplies.put(id, reply);
                return withParams(read(path), params);
            }
            case "apic1/gradeCommentList":
            case "apic1/gradeCommentAllList":
            case "apic1/gradeCommentDetail":
                return evaluationsWithReplies(path, params);
            case "upload":
                // The picture upload answers on one line with the stored picture's address as its data.
                return wrapper(0, "succ", "\"http://127.0.0.1:" + port() + "/upload/"
                        + params.getOrDefault("filename", reqId) + ".jpg\"");
            case "curhq/QueryStockNDayFinance":
                return stockFunds(params.getOrDefault("Ei", ""));
            case "siasys/sksys/lcsqrysk":
                return similarKLines(path, params, reqId);
            case "app/stockInfoSignal":
                return daySignals(params.getOrDefault("symbol", ""));
            case "apic1/saveGradeComment":
                return saveEvaluation(path, params, reqId);
            case "admin/search": {
                // Each found stock says whether the watch-list holds it (is_option).
                JsonObject found = JsonParser.parseString(select(read(path), params, reqId)).getAsJsonObject();
                for (JsonElement row : found.getAsJsonObject("data").getAsJsonArray("data")) {
                    row.getAsJsonObject().addProperty("is_option", watchList.holds(row.getAsJsonObject().get("id").getAsString()) ? 1 : 0);
                }
                return found.toString();
            }
            default: {
                String data = readVariant(path, params);
                data = select(data == null ? read(path) : data, params, reqId);
                if (data == null && posts.containsKey(path)) {
                    return wrapper(0, "succ", "null");
                }
                return data;
            }
        }
    }

    /**
     * Keeps a viewpoint (form fields of saveView) and answers its id (the request's); sbt_type "publish" publishes it
     * at once, anything else keeps it as a draft.
     */
    private synchronized String saveView(Map<String, String> params, String id) {
        String title = params.get("title");
        // A video or audio viewpoint (media_url) may come without text.
        String content = params.getOrDefault("content", "");
        if (title == null || title.trim().isEmpty() || (content.trim().isEmpty() && params.getOrDefault("media_url", "").isEmpty())) {
            return wrapper(-1, "标题和内容不能为空", "null");
        }
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("v_id", id);
        // type: 1 text, 2 audio, 3 video (with its uploaded address and cover).
        String type = params.getOrDefault("type", "");
        view.addProperty("view_media_type", type.isEmpty() ? "1" : type);
        view.addProperty("media_url", params.getOrDefault("media_url", ""));
        view.addProperty("media_image", params.getOrDefault("media_image", ""));
        view.addProperty("title", title);
        view.addProperty("summary", content.length() > 60 ? content.substring(0, 60) : content);
        view.addProperty("content", content);
        view.addProperty("pkg_id", params.getOrDefault("pkg_id", ""));
        view.addProperty("p_time", now());
        view.addProperty("c_time", now());
        view.addProperty("status", "publish".equals(params.get("sbt_type")) ? 0 : 1);
        view.addProperty("publish_status", "publish".equals(params.get("sbt_type")) ? "0" : "2");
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
                        view.addProperty("publish_status", "0");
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

    /** Keeps a viewpoint comment (query of viewComment) and answers it as the talk the app shows. */
    private synchronized String saveViewComment(Map<String, String> params) {
        String content = params.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            return wrapper(-1, "评论内容不能为空", "null");
        }
        JsonObject talk = new JsonObject();
        String id = String.valueOf(nextId++);
        talk.addProperty("cmn_id", id);
        talk.addProperty("id", id);
        talk.addProperty("cmn_type", "2");
        talk.addProperty("relation_id", params.getOrDefault("v_id", ""));
        talk.addProperty("replay_id", params.getOrDefault("replay_id", ""));
        talk.addProperty("u_type", "1".equals(params.get("is_planner")) ? "2" : "1");
        talk.addProperty("uid", "1000001");
        talk.addProperty("name", "本地理财师");
        talk.addProperty("image", "");
        talk.addProperty("content", content);
        talk.addProperty("parise_num", "0");
        talk.addProperty("replay_num", 0);
        talk.addProperty("is_anonymous", params.getOrDefault("is_anonymous", "0"));
        talk.addProperty("c_time", now());
        talk.addProperty("c_time_fmt", "刚刚");
        savedViewComments.add(0, talk);
        return wrapper(0, "succ", talk.toString());
    }

    /** Counts the viewpoint comments kept in reply to talk (replay_id its cmn_id) in its replay_num and puts them, newest first, at the head of rows[key] (at most max rows; 0: all). */
    private void withKeptReplies(JsonObject talk, JsonObject rows, String key, int max) {
        JsonArray list = new JsonArray();
        synchronized (savedViewComments) {
            for (JsonObject c : savedViewComments) {
                if (c.get("replay_id").getAsString().equals(talk.get("cmn_id").getAsString())) list.add(c);
            }
        }
        talk.addProperty("replay_num", (int) number(talk.get("replay_num")) + list.size());
        if (rows.has(key) && rows.get(key).isJsonArray()) list.addAll(rows.getAsJsonArray(key));
        while (max > 0 && list.size() > max) list.remove(list.size() - 1);
        rows.add(key, list);
    }

    /**
     * Answers a balaComment from its data file and keeps the comment it reports (cmn_info) under the
     * request's relation_id; one without an id gets a new one. A reply (reply_id) gets, as the parameter
     * reply_info (JSON) that the data files' ${json:reply_info} take, the comment it answers: found by
     * cmn_id among the circle's history (apic1/circleCommentList, with the comments kept there) and the
     * comments kept here.
     */
    private synchronized String saveBalaComment(String path, Map<String, String> params) throws IOException {
        JsonObject replied = repliedComment(params.getOrDefault("relation_id", ""), params.getOrDefault("reply_id", "0"));
        if (replied != null) params.put("reply_info", replied.toString());
        String text = withParams(read(path), params);
        if (text == null) {
            return null;
        }
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        JsonObject info = data == null ? null : data.getAsJsonObject("cmn_info");
        if (info == null) {
            return text;
        }
        if (!info.has("cmn_id") || info.get("cmn_id").getAsString().isEmpty()) {
            info.addProperty("cmn_id", String.valueOf(nextId++));
        }
        if (params.containsKey("cmn_type")) {
            info.addProperty("cmn_type", params.get("cmn_type"));
        }
        info.addProperty("c_time", now());
        balaCommentsOf(params.getOrDefault("relation_id", "")).add(0, info.deepCopy());
        postedComments.add(info.toString());
        return answer.toString();
    }

    /**
     * Keeps a member's message in a circle's room (what the chat stand-in passes on) as a request to circle/balaComment,
     * which the history's "kept" rule adds to the circle's comments (apic1/circleCommentList, where replies find it);
     * answers the message with the cmn_id and c_time kept, as the room gets it.
     */
    public synchronized String keepRoomMessage(String circleId, String messageJson) {
        JsonObject message = JsonParser.parseString(messageJson).getAsJsonObject();
        Map<String, String> params = new LinkedHashMap<>();
        message.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        params.put("relation_id", circleId);
        message.addProperty("cmn_id", String.valueOf(nextId++));
        message.addProperty("c_time", now());
        log.add(new Object[]{"circle/balaComment", params, message.get("cmn_id").getAsString(), message.get("c_time").getAsString()});
        return message.toString();
    }

    /** The circle's history (its rows and the app's kept posts, oldest first) less the comments deleted in it. */
    private JsonObject circleHistory(Map<String, String> params, String reqId) throws IOException {
        JsonObject comments = JsonParser.parseString(select(read("apic1/circleCommentList"), params, reqId)).getAsJsonObject();
        java.util.Set<String> deleted = deletedComments.getOrDefault(params.get("circle_id"), java.util.Set.of());
        JsonArray rows = field(comments, "data.comment_page.data").getAsJsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (deleted.contains(rows.get(i).getAsJsonObject().get("cmn_id").getAsString())) rows.remove(i);
        }
        return comments;
    }

    /**
     * Sets each circle in an answer (an object with circle_id or id, and un_read_num or unread_num) from its room's
     * history, when it has one: the count is the others' messages (another planner's too) after the logged-in planner's
     * own last one (its uid, getPlannerInfo's p_uid) and after the planner was last in the room (the last circleUserAlive
     * with is_online 1; request ids and the members' cmn_ids grow
     * in the order made), and lasest_comment and latest_comment_time are the newest message (its time: HH:mm today, 昨天, 前天, MM-dd).
     */
    private void withRoom(JsonElement e) throws IOException {
        if (e.isJsonArray()) for (JsonElement item : e.getAsJsonArray()) withRoom(item);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) withRoom(f.getValue());
        String count = o.has("un_read_num") ? "un_read_num" : o.has("unread_num") ? "unread_num" : null;
        JsonElement id = o.has("circle_id") ? o.get("circle_id") : o.get("id");
        if (count == null || id == null) return;
        JsonArray rows = field(circleHistory(Map.of("circle_id", id.getAsString()), ""), "data.comment_page.data").getAsJsonArray();
        if (rows.size() == 0) return;
        double seen = 0;
        for (Object[] req : log.toArray(new Object[0][])) {
            @SuppressWarnings("unchecked") Map<String, String> posted = (Map<String, String>) req[1];
            if ("apic1/circleUserAlive".equals(req[0]) && id.getAsString().equals(posted.get("circle_id"))
                    && "1".equals(posted.get("is_online"))) seen = Math.max(seen, number(new JsonPrimitive((String) req[2])));
        }
        String own = field(JsonParser.parseString(read("admin2/apic1/getPlannerInfo")), "data.p_uid").getAsString();
        int unread = 0;
        for (JsonElement row : rows) {
            JsonElement uid = field(row, "uid");
            if (uid != null && uid.isJsonPrimitive() && own.equals(uid.getAsString())) unread = 0;
            else if (number(field(row, "cmn_id")) > seen) unread++;
        }
        if (o.get(count).getAsJsonPrimitive().isString()) o.addProperty(count, String.valueOf(unread));
        else o.addProperty(count, unread);
        if (!o.has("lasest_comment")) return;
        JsonObject newest = rows.get(rows.size() - 1).getAsJsonObject(), line = new JsonObject();
        String time = newest.get("c_time").getAsString();
        long ago = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(time.substring(0, 10)), java.time.LocalDate.parse(now().substring(0, 10)));
        String shown = ago == 0 ? time.substring(11, 16) : ago == 1 ? "昨天" : ago == 2 ? "前天" : time.substring(5, 10);
        for (String f : new String[]{"msg_type", "content", "name"}) line.add(f, newest.get(f));
        line.addProperty("c_time_fmt", shown);
        o.add("lasest_comment", line);
        o.addProperty("latest_comment_time", shown);
    }

    /** The comment with this cmn_id in the circle's history or among the comments kept for it (without its own reply_info), or null. */
    private JsonObject repliedComment(String relationId, String cmnId) throws IOException {
        if (cmnId.isEmpty() || "0".equals(cmnId)) return null;
        String history = select(read("apic1/circleCommentList"), Map.of("circle_id", relationId), "");
        List<JsonElement> comments = new ArrayList<>();
        JsonElement rows = history == null ? null : field(JsonParser.parseString(history), "data.comment_page.data");
        if (rows != null && rows.isJsonArray()) rows.getAsJsonArray().forEach(comments::add);
        comments.addAll(balaCommentsOf(relationId));
        for (JsonElement c : comments) {
            if (c.isJsonObject() && c.getAsJsonObject().has("cmn_id") && cmnId.equals(c.getAsJsonObject().get("cmn_id").getAsString())) {
                JsonObject replied = c.getAsJsonObject().deepCopy();
                replied.remove("reply_info");
                return replied;
            }
        }
        return null;
    }

    private List<JsonObject> balaCommentsOf(String relationId) {
        return savedBalaComments.computeIfAbsent(String.valueOf(relationId), k -> Collections.synchronizedList(new ArrayList<>()));
    }

    /** Keeps a push to a customer group (query of pushCustomerMsg) as the push history shows it. */
    private synchronized String savePush(Map<String, String> params, String id) {
        String content = params.getOrDefault("content", "");
        if (content.trim().isEmpty()) {
            return wrapper(-1, "推送内容不能为空", "null");
        }
        JsonObject push = new JsonObject();
        push.addProperty("push_id", Integer.parseInt(id));
        push.addProperty("grp_id", intParam(params, "grp_id"));
        push.addProperty("type", intParam(params, "type"));
        push.addProperty("relation_id", intParam(params, "relation_id"));
        push.addProperty("content", content);
        push.addProperty("push_time", now());
        push.addProperty("c_time", now());
        push.addProperty("status", 1);
        push.addProperty("total_push", groupCustomers(params.getOrDefault("grp_id", "")).size());
        push.addProperty("total_read", 0);
        sentPushes.add(0, push);
        return wrapper(0, "推送成功", "null");
    }

    /** The customers of a group: customerGrpDetail's rows whose grp_ids hold it. */
    private JsonArray groupCustomers(String grpId) {
        JsonArray out = new JsonArray();
        try {
            for (JsonElement c : field(JsonParser.parseString(read("admin2/apic1/customerGrpDetail")), "data.customer_page.data").getAsJsonArray()) {
                if (c.getAsJsonObject().getAsJsonArray("grp_ids").contains(new JsonPrimitive(grpId))) out.add(c);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }

    /** Pushes (at "pushes", a list or one) counted as sent to their group's customers, who are the receivers at "receivers". */
    private String toGroups(String text, String pushes, String receivers) {
        if (text == null || !text.startsWith("{\"code\":0")) return text;
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonElement found = field(answer, pushes);
        for (JsonElement push : found.isJsonArray() ? found.getAsJsonArray() : List.of(found)) {
            JsonArray customers = groupCustomers(push.getAsJsonObject().get("grp_id").getAsString());
            push.getAsJsonObject().addProperty("total_push", customers.size());
            if (receivers == null) continue;
            field(answer, receivers).getAsJsonObject().add("data", customers);
            field(answer, receivers).getAsJsonObject().addProperty("total", customers.size());
        }
        return answer.toString();
    }

    private static int intParam(Map<String, String> params, String name) {
        try {
            return Integer.parseInt(params.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String saveAnswer(Map<String, String> params) {
        String qId = params.get("q_id");
        String content = params.get("content");
        if (qId == null || content == null || content.trim().isEmpty()) {
            return wrapper(-1, "回答内容不能为空", "null");
        }
        answers.put(qId, content);
        return wrapper(0, "回答成功", "null");
    }

    /** The waiting questions (questionList@status=0) the app has answered, newest answer first, as answered questions. */
    private List<JsonObject> answeredQuestions() throws IOException {
        List<JsonObject> answered = new ArrayList<>();
        synchronized (answers) {
            if (answers.isEmpty()) {
                return answered;
            }
            for (JsonObject q : questionsIn("admin2/apic1/questionList@status=0")) {
                String content = answers.get(q.get("q_id").getAsString());
                if (content == null) continue;
                JsonObject info = new JsonObject();
                info.addProperty("id", "a" + q.get("q_id").getAsString());
                info.addProperty("q_id", q.get("q_id").getAsString());
                info.addProperty("content", content);
                info.addProperty("summary", content.length() > 20 ? content.substring(0, 20) : content);
                info.addProperty("c_time", now());
                q.addProperty("status", 3);
                q.addProperty("answer_num", 1);
                q.add("answer_info", info);
                answered.add(q);
            }
            List<String> order = new ArrayList<>(answers.keySet());
            answered.sort((a, b) -> order.indexOf(b.get("q_id").getAsString()) - order.indexOf(a.get("q_id").getAsString()));
        }
        return answered;
    }

    /** The questions of every page ({"data":[..]}) inside the data of data/&lt;file&gt;.json. */
    private List<JsonObject> questionsIn(String file) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        String text = read(file);
        if (text == null) return list;
        JsonElement data = JsonParser.parseString(text).getAsJsonObject().get("data");
        if (data == null || !data.isJsonObject()) return list;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("data")
                    && e.getValue().getAsJsonObject().get("data").isJsonArray()) {
                for (JsonElement q : e.getValue().getAsJsonObject().getAsJsonArray("data")) {
                    list.add(q.getAsJsonObject());
                }
            }
        }
        return list;
    }

    /**
     * The question lists (questionList@status=.., askIndex) with the questions the app answered
     * taken out of the waiting ones and put first among the answered ones (status 1, page 1), then
     * selected by the data file's rules (see select); a filter (is_price, is_grab) of -1 is all.
     */
    private String questionsWithAnswers(String path, Map<String, String> params) throws IOException {
        String text = readVariant(path, params);
        if (text == null) text = read(path);
        if (text == null) return null;
        Map<String, String> filters = new LinkedHashMap<>(params);
        filters.values().removeIf("-1"::equals);
        List<JsonObject> answered = answeredQuestions();
        if (answered.isEmpty()) return select(text, filters, "");
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonObject page = answer.getAsJsonObject("data").getAsJsonObject(path.endsWith("askIndex") ? "question_list" : "questions");
        if (page == null || !page.has("data") || !page.get("data").isJsonArray()) return select(text, filters, "");
        List<String> ids = new ArrayList<>();
        for (JsonObject q : answered) ids.add(q.get("q_id").getAsString());
        JsonArray list = new JsonArray();
        if ("1".equals(params.get("status")) && "1".equals(params.getOrDefault("page", "1"))) {
            for (JsonObject q : answered) list.add(q);
        }
        for (JsonElement q : page.getAsJsonArray("data")) {
            if (!ids.contains(q.getAsJsonObject().get("q_id").getAsString())) list.add(q);
        }
        page.add("data", list);
        page.addProperty("total", list.size());
        return select(answer.toString(), filters, "");
    }

    /** One question (of the question and grab lists) by id, with the app's answer if it gave one. */
    private String askDetail(String qId) throws IOException {
        for (JsonObject q : answeredQuestions()) {
            if (q.get("q_id").getAsString().equals(qId)) return wrapper(0, "succ", q.toString());
        }
        for (String file : new String[]{"admin2/apic1/questionList@status=0", "admin2/apic1/questionList@status=1", "admin2/apic1/grabList"}) {
            for (JsonObject q : questionsIn(file)) {
                if (q.get("q_id").getAsString().equals(qId)) return wrapper(0, "succ", q.toString());
            }
        }
        return wrapper(-1, "问题不存在", "null");
    }

    /** The evaluation list (data.page_data.data) or one evaluation (data) with the replies the app gave. */
    private String evaluationsWithReplies(String path, Map<String, String> params) throws IOException {
        String text = readVariant(path, params);
        text = select(withSavedEvaluations(text == null ? read(path) : text, params), params, "");
        if (text == null || evaluationReplies.isEmpty() || !text.startsWith("{\"code\":0")) return text;
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = answer.getAsJsonObject("data");
        List<JsonObject> items = new ArrayList<>();
        if (path.endsWith("gradeCommentDetail")) {
            data.addProperty("gradeCmn_id", params.getOrDefault("gradeCmn_id", ""));
            items.add(data);
        } else if (data.has("page_data") && data.getAsJsonObject("page_data").get("data").isJsonArray()) {
            for (JsonElement item : data.getAsJsonObject("page_data").getAsJsonArray("data")) items.add(item.getAsJsonObject());
        }
        for (JsonObject item : items) {
            String reply = item.has("gradeCmn_id") ? evaluationReplies.get(item.get("gradeCmn_id").getAsString()) : null;
            if (reply != null) {
                item.addProperty("reply", reply);
                item.addProperty("is_reply", 1);
            }
        }
        return answer.toString();
    }

    /**
     * The market page: its 五日强势股 are the head of the strong-stock list (app/strongStock), its 涨幅榜 the head
     * of the ranking's 今日涨幅 (app/stockRanking), each stock with the figures those lists give it; its 资金净流入 stock
     * the head of 主力资金 by 主力净流入 (curhq/QueryStockFinanceRank); its 昨日涨停表现 the mean of the day's changes of
     * yesterday's limit-up stocks as their list gives them (app/ydayLimitUpRanking's 今日涨幅榜), its stock that list's head.
     */
    private String marketHome(String path, Map<String, String> params, String id) throws IOException {
        JsonObject answer = JsonParser.parseString(select(read(path), params, id)).getAsJsonObject();
        JsonArray strong = field(quoted(JsonParser.parseString(read("app/strongStock"))), "data.data").getAsJsonArray();
        JsonArray rise = field(quoted(JsonParser.parseString(read("app/stockRanking"))), "data.rise.rise_today.data").getAsJsonArray();
        quoted(answer);
        JsonElement inflow = field(JsonParser.parseString(select(read("curhq/QueryStockFinanceRank"), Map.of("allAEi", "1000008"), id)), "datas");
        JsonArray yday = field(JsonParser.parseString(select(quoted(JsonParser.parseString(read("app/ydayLimitUpRanking"))).toString(),
                Map.of("bin_type", "1"), id)), "data.0.data").getAsJsonArray();
        double ydaySum = 0;
        for (JsonElement row : yday) ydaySum += number(field(row, "chg"));
        for (JsonElement section : answer.getAsJsonArray("data")) {
            JsonElement today = field(section, "stock_ranking.rise_today");
            if (field(section, "market.net_inflow_symbol") != null) put(section.getAsJsonObject(), "market.net_inflow_symbol", field(inflow.getAsJsonArray().get(0), "SecurityName"));
            if (field(section, "market.yesterday_limit_down") != null && yday.size() > 0) {
                put(section.getAsJsonObject(), "market.yesterday_limit_down", new JsonPrimitive(String.format("%+.2f%%", ydaySum / yday.size())));
                put(section.getAsJsonObject(), "market.yesterday_symbol", field(yday.get(0), "name"));
            }
            if (section.getAsJsonObject().has("strong_stock")) section.getAsJsonObject().add("strong_stock", head(strong, 3));
            if (today != null) today.getAsJsonObject().add("data", head(rise, 10));
        }
        return answer.toString();
    }

    /**
     * The stocks' figures as the quote stand-in quotes them: a row with a symbol it knows takes its price, the day's
     * change (chg, "%" or the price's) and the five days' (five_chg); a rate that was one of them follows it; its color
     * the day's change's sign ("1" up, "-1" down, "0" equal, as SubNewStockView reads new_ipo's); a hot
     * plate's leader (top_stock_code, TopSecurityCode) its day's change and price; a row by its SecurityCode its Rate, LsPri
     * and PreClPri. A plate (plate_code, PlateCode, plate_id) has the mean of its stocks' changes (queryStockCloudInPlateRank's
     * plates) and the best of them as its leader. A list ranked by such a rate is ranked again, the same way round.
     */
    private JsonElement quoted(JsonElement e) {
        if (e.isJsonArray()) {
            List<JsonElement> rows = new ArrayList<>();
            e.getAsJsonArray().forEach(rows::add);
            boolean ranked = !rows.isEmpty(), down = ranked && rate(rows.get(0)) < rate(rows.get(rows.size() - 1));
            for (JsonElement row : rows) {
                JsonObject o = row.isJsonObject() ? row.getAsJsonObject() : new JsonObject();
                ranked &= o.has("plate_rate") || o.has("rate") && (o.get("rate").equals(o.get("chg")) || o.get("rate").equals(o.get("five_chg")));
                quoted(row);
            }
            if (!ranked) return e;
            rows.sort((a, b) -> (down ? 1 : -1) * Double.compare(rate(a), rate(b)));
            for (int i = 0; i < rows.size(); i++) {
                e.getAsJsonArray().set(i, rows.get(i));
                if (rows.get(i).getAsJsonObject().has("rank")) rows.get(i).getAsJsonObject().addProperty("rank", String.valueOf(i + 1));
            }
            return e;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = e.getAsJsonObject();
        String plate = o.has("plate_code") ? o.get("plate_code").getAsString() : o.has("PlateCode") ? o.get("PlateCode").getAsString()
                : o.has("plate_id") ? o.get("plate_id").getAsString() : null;
        List<String> stocks = plate == null ? List.of() : plateStocks().getOrDefault(plate, List.of());
        if (!stocks.isEmpty()) {
            double sum = 0, best = Double.NEGATIVE_INFINITY;
            String top = null;
            for (String s : stocks) {
                double c = change(s);
                sum += c;
                if (c > best) {
                    best = c;
                    top = s;
                }
            }
            if (o.has("plate_rate")) o.addProperty("plate_rate", String.format("%+.2f%%", sum / stocks.size() * 100));
            if (o.has("PlateRate")) o.addProperty("PlateRate", Math.round(sum / stocks.size() * 10000) / 10000.0);
            for (String[] f : new String[][]{{"top_stock_code", "top_stock_name"}, {"TopSecurityCode", "TopSecurityName"}}) {
                if (o.has(f[0])) o.addProperty(f[0], top);
                if (o.has(f[0])) o.addProperty(f[1], com.sina.lcs.quoteserver.QuoteServer.name(top));
            }
        }
        String symbol = o.has("symbol") ? o.get("symbol").getAsString() : o.has("top_stock_code") ? o.get("top_stock_code").getAsString()
                : o.has("TopSecurityCode") ? o.get("TopSecurityCode").getAsString() : o.has("SecurityCode") ? o.get("SecurityCode").getAsString() : "";
        List<double[]> days = com.sina.lcs.quoteserver.QuoteServer.days(symbol, 5);
        if (!days.isEmpty()) {
            double[] d = days.get(days.size() - 1);
            String day = String.format("%+.2f%%", (d[4] - d[5]) / d[5] * 100);
            String five = String.format("%+.2f%%", (d[4] - days.get(0)[5]) / days.get(0)[5] * 100);
            if (o.has("top_stock_rate")) o.addProperty("top_stock_rate", day);
            for (String p : new String[]{"Top", ""}) {
                if (o.has(p + "Rate")) o.addProperty(p + "Rate", Math.round((d[4] - d[5]) / d[5] * 10000) / 10000.0);
                if (o.has(p + "LsPri")) o.addProperty(p + "LsPri", d[4]);
            }
            if (o.has("PreClPri")) o.addProperty("PreClPri", d[5]);
            String chg = o.has("chg") ? o.get("chg").getAsString() : "", rate = o.has("rate") ? o.get("rate").getAsString() : "";
            boolean percent = chg.isEmpty() || chg.endsWith("%");
            if (o.has("rate") && (percent ? rate.equals(chg) : rate.endsWith("%"))) o.addProperty("rate", day);
            else if (o.has("rate") && o.has("five_chg") && rate.equals(o.get("five_chg").getAsString())) o.addProperty("rate", five);
            if (o.has("chg")) o.addProperty("chg", percent ? day : String.format("%+.2f", d[4] - d[5]));
            if (o.has("five_chg") && !o.get("five_chg").getAsString().isEmpty()) o.addProperty("five_chg", five);
            if (o.has("price")) o.addProperty("price", String.format("%.2f", d[4]));
            if (o.has("color")) o.addProperty("color", String.valueOf((int) Math.signum(d[4] - d[5])));
        }
        for (Map.Entry<String, JsonElement> field : o.entrySet()) quoted(field.getValue());
        return e;
    }

    /** A row's rate ("+1.23%", or a plate's plate_rate) as a number. */
    private static double rate(JsonElement row) {
        String f = row.isJsonObject() && row.getAsJsonObject().has("plate_rate") ? "plate_rate" : "rate";
        return number(row.isJsonObject() && row.getAsJsonObject().has(f) ? new JsonPrimitive(row.getAsJsonObject().get(f).getAsString().replace("%", "")) : null);
    }

    /** A stock's day change as the quote stand-in quotes it (a fraction; 0 for one it doesn't know). */
    private static double change(String symbol) {
        List<double[]> days = com.sina.lcs.quoteserver.QuoteServer.days(symbol, 1);
        return days.isEmpty() ? 0 : (days.get(0)[4] - days.get(0)[5]) / days.get(0)[5];
    }

    /**
     * The watch-list's statuses (getStockInfo): the data file's rows, and for each asked stock (symbols) it lacks that the
     * quote stand-in quotes, one made from its days as that stand-in makes them: trading (L), not suspended, its closes
     * a week, a month and a year of trading days back (w_close, m_close, y_close: 5, 20 and 250 days).
     */
    private JsonElement stockInfo(JsonElement answer, String symbols) {
        JsonArray rows = answer.getAsJsonObject().getAsJsonArray("data");
        for (String symbol : symbols.split(",")) {
            if (rows.toString().contains("\"symbol\":\"" + symbol + "\"")) continue;
            List<double[]> days = com.sina.lcs.quoteserver.QuoteServer.days(symbol, 251);
            if (days.isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("symbol", symbol);
            row.addProperty("w_close", days.get(Math.max(0, days.size() - 6))[4]);
            row.addProperty("m_close", days.get(Math.max(0, days.size() - 21))[4]);
            row.addProperty("y_close", days.get(0)[4]);
            row.addProperty("status", "L");
            row.addProperty("status_text", "");
            row.add("tags", new JsonArray());
            row.addProperty("is_td", 0);
            rows.add(row);
        }
        return answer;
    }

    /** The plates' stocks the quote stand-in quotes, by plate code (queryStockCloudInPlateRank's rows and their plates). */
    private Map<String, List<String>> plateStocks() {
        Map<String, List<String>> out = new LinkedHashMap<>();
        try {
            for (JsonElement row : field(JsonParser.parseString(read("app/queryStockCloudInPlateRank")), "data.data").getAsJsonArray()) {
                String code = row.getAsJsonObject().get("SecurityCode").getAsString();
                if (com.sina.lcs.quoteserver.QuoteServer.name(code) == null) continue;
                for (JsonElement plate : row.getAsJsonObject().getAsJsonArray("plates")) out.computeIfAbsent(plate.getAsString(), k -> new ArrayList<>()).add(code);
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out;
    }

    private static JsonArray head(JsonArray list, int n) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(n, list.size()); i++) out.add(list.get(i));
        return out;
    }

    /** The file of a multipart body (its part with a filename), byte for byte; the whole body if none. */
    private static byte[] filePart(byte[] raw, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) return raw;
        String boundary = "--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.substring(0, head).contains("filename=")) continue;
            String body = part.substring(head + 4);
            return (body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body).getBytes(StandardCharsets.ISO_8859_1);
        }
        return raw;
    }

    /**
     * 资金 (QueryStockNDayFinance): the flows of the stock's last five trading days (Ei: "sh600519"), oldest first,
     * from its days as the quote stand-in makes them: each day's turnover split into super/big/middle/small orders,
     * bought more than sold as the day rose (the larger orders more so), sold more as it fell.
     */
    private static String stockFunds(String symbol) {
        JsonArray days = new JsonArray();
        double[] shares = {0.18, 0.22, 0.27, 0.33}, tilts = {6, 4, -2, -4};
        String[] names = {"Max", "Big", "Mid", "Min"};
        for (double[] d : com.sina.lcs.quoteserver.QuoteServer.days(symbol, 5)) {
            double amount = d[7], change = d[5] > 0 ? (d[4] - d[5]) / d[5] : 0;
            JsonObject day = new JsonObject();
            day.addProperty("Trad", String.valueOf((long) d[0]));
            day.addProperty("Turnover", amount);
            double mainIn = 0, mainOut = 0;
            for (int i = 0; i < 4; i++) {
                double tilt = Math.max(-0.4, Math.min(0.4, tilts[i] * change));
                double in = Math.round(amount * shares[i] * (0.5 + tilt)), out = Math.round(amount * shares[i] * (0.5 - tilt));
                day.addProperty(names[i] + "FundIn", in);
                day.addProperty(names[i] + "FundOut", out);
                day.addProperty("Net" + names[i] + "Fund", in - out);
                mainIn += i < 2 ? in : 0;
                mainOut += i < 2 ? out : 0;
            }
            day.addProperty("MainIn", mainIn);
            day.addProperty("MainOut", mainOut);
            day.addProperty("NetMainIn", mainIn - mainOut);
            days.add(day);
        }
        return "{\"errorCode\":0,\"errorMsg\":\"\",\"dataCount\":" + days.size() + ",\"datas\":" + days + "}";
    }

    /** An A-share's symbol (沪 6xxxxx, 深 00xxxx and 30xxxx): the stocks 日K信号 and 主力资金 answer for. */
    private static final String A_SHARE = "sh6\\d{5}|sz(00|30)\\d{4}";

    /**
     * 日K信号 (stockInfoSignal) of an A-share (symbol) the quote stand-in quotes, from its days as that stand-in makes
     * them: the last day its close crossed its MA5 (站上 rising, 跌破 falling) or its MACD (DIF) crossed DEA (金叉, 死叉), each with
     * how its earlier crosses that way went (5 days on; the next day); the band's key dates, its lowest low (type 1)
     * and highest high of the last 40 days; 多空 from its close and MA5 against MA20, its levels the last 20 days'
     * high (压力 zl) and low (支撑 zc) and its close. An index or a stock not quoted has no data.
     */
    private static String daySignals(String symbol) {
        List<double[]> days = symbol.matches(A_SHARE) ? com.sina.lcs.quoteserver.QuoteServer.days(symbol, 300) : List.of();
        int n = days.size();
        if (n < 60) return wrapper(-1, "暂无该股票的日K信号", "null");
        double[] close = new double[n], ma5 = new double[n], ma20 = new double[n], dif = new double[n], dea = new double[n];
        double e12 = 0, e26 = 0, hi = 0, lo = Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            close[i] = days.get(i)[4];
            e12 = i == 0 ? close[i] : e12 + (close[i] - e12) * 2 / 13;
            e26 = i == 0 ? close[i] : e26 + (close[i] - e26) * 2 / 27;
            dif[i] = e12 - e26;
            dea[i] = i == 0 ? dif[i] : dea[i - 1] + (dif[i] - dea[i - 1]) * 2 / 10;
            for (int k = Math.max(0, i - 19); k <= i; k++) {
                ma5[i] += k > i - 5 ? close[k] / 5 : 0;
                ma20[i] += close[k] / 20;
            }
            if (i >= n - 20) hi = Math.max(hi, days.get(i)[2]);
            if (i >= n - 20) lo = Math.min(lo, days.get(i)[3]);
        }
        double[][] fast = {close, dif}, slow = {ma5, dea};
        String[][] names = {{"跌破5日均线", "站上5日均线"}, {"MACD死叉", "MACD金叉"}};
        String[] lines = {"收盘价上穿5日均线", "MACD的DIF线上穿DEA线"};
        int at = n - 1;
        while (at > 30 && cross(fast[0], slow[0], at) == 0 && cross(fast[1], slow[1], at) == 0) at--;
        java.time.LocalDate day = java.time.LocalDate.parse(String.valueOf((long) days.get(at)[0]), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        JsonArray data = new JsonArray(), waves = new JsonArray();
        String guidance = null;
        for (int k = 0; k < 2; k++) {
            int dir = cross(fast[k], slow[k], at);
            if (dir == 0) continue;
            int seen = 0, went = 0, nextUp = 0, nextDw = 0;
            double sum = 0, maxUp = 0, maxDw = 0;
            for (int i = 30; i + 5 < n; i++) {
                if (cross(fast[k], slow[k], i) != dir) continue;
                double chg = close[i + 5] / close[i] - 1, next = close[i + 1] / close[i] - 1;
                seen++;
                went += chg * dir > 0 ? 1 : 0;
                sum += chg;
                maxUp = Math.max(maxUp, chg);
                maxDw = Math.min(maxDw, chg);
                nextUp += next > 0 ? 1 : 0;
                nextDw += next < 0 ? 1 : 0;
            }
            String title = names[k][(dir + 1) / 2], rate = seen == 0 ? "--" : Math.round(went * 100.0 / seen) + "%";
            JsonObject s = new JsonObject();
            s.addProperty("type", dir > 0 ? "0" : "1");
            s.addProperty("title", title);
            s.addProperty("describe", "近" + n + "个交易日");
            s.addProperty("content", (dir > 0 ? lines[k] : lines[k].replace("上穿", "下穿")) + "，" + (dir > 0 ? "短线转强" : "短线转弱") + "；统计其后5个交易日的涨跌。");
            s.addProperty("exist_num", seen + "次");
            s.addProperty(dir > 0 ? "up_rate" : "dw_rate", rate);
            s.addProperty("avg_chg", seen == 0 ? "--" : String.format("%+.2f%%", Math.round(sum / seen * 10000) / 100.0));
            s.addProperty("max_up_chg", String.format("%+.2f%%", maxUp * 100));
            s.addProperty("max_dw_chg", String.format("%+.2f%%", maxDw * 100));
            s.addProperty("next_up", seen == 0 ? "--" : Math.round(nextUp * 100.0 / seen) + "%");
            s.addProperty("next_dw", seen == 0 ? "--" : Math.round(nextDw * 100.0 / seen) + "%");
            data.add(s);
            if (guidance == null) guidance = day.getMonthValue() + "月" + day.getDayOfMonth() + "日" + title + "，其后5日" + (dir > 0 ? "上涨" : "下跌") + "概率" + rate;
            JsonObject wave = new JsonObject();
            wave.addProperty("app_article", title + "，" + (dir > 0 ? "上涨" : "下跌") + "概率" + rate);
            waves.add(wave);
        }
        JsonObject signal = new JsonObject();
        signal.addProperty("title", "日K信号");
        signal.addProperty("show_date", day.toString());
        signal.addProperty("time", String.valueOf(day.atStartOfDay(java.time.ZoneOffset.ofHours(8)).toEpochSecond()));
        signal.addProperty("count", data.size());
        signal.add("data", data);
        JsonArray signals = new JsonArray(), beats = new JsonArray();
        signals.add(signal);
        int low = n - 40, high = n - 40;
        for (int i = n - 40; i < n; i++) {
            if (days.get(i)[3] < days.get(low)[3]) low = i;
            if (days.get(i)[2] > days.get(high)[2]) high = i;
        }
        for (int i : new int[]{low, high}) {
            JsonObject beat = new JsonObject();
            beat.addProperty("date", java.time.LocalDate.parse(String.valueOf((long) days.get(i)[0]), java.time.format.DateTimeFormatter.BASIC_ISO_DATE).toString());
            beat.addProperty("type", i == low ? "1" : "2");
            beats.add(beat);
        }
        JsonObject range = new JsonObject();
        range.addProperty("is_subscription", 0);
        range.addProperty("explain", "神奇区间：近40个交易日的最低点与最高点");
        range.add("beat_date", beats);
        double last = close[n - 1], ma = ma20[n - 1];
        boolean bull = last > ma, strong = (ma5[n - 1] > ma) == bull;
        JsonObject trend = new JsonObject();
        trend.addProperty("is_show", bull ? "zc" : "zl");
        trend.addProperty("title", last == ma ? "多空不明" : bull ? (strong ? "多头强势" : "多头转强") : (strong ? "空头强势" : "空头渐强"));
        JsonObject sub = new JsonObject();
        sub.addProperty("zl", String.format("%.2f", hi));
        sub.addProperty("zc", String.format("%.2f", lo));
        sub.addProperty("trade", String.format("%.2f", last));
        JsonObject wave = new JsonObject(), learning = new JsonObject(), route = new JsonObject();
        wave.addProperty("app_article", trend.get("title").getAsString() + " 压力" + sub.get("zl").getAsString() + " 支撑" + sub.get("zc").getAsString());
        waves.add(wave);
        // the pop's 进阶学习: its 多空 trend
        route.addProperty("type", "trend");
        learning.addProperty("title", "多空趋势");
        learning.add("content", wave.get("app_article"));
        learning.add("route", route);
        JsonArray learnings = new JsonArray();
        learnings.add(learning);
        JsonObject answer = new JsonObject();
        answer.add("signal", signals);
        answer.add("advanced_learning", learnings);
        answer.add("magical_range", range);
        answer.add("stock_trend", trend);
        answer.add("stock_wave", waves);
        answer.add("sub", sub);
        answer.addProperty("optional_guidance", guidance);
        return wrapper(0, "succ", answer.toString());
    }

    /** At day i: 1 if a rose above b, -1 if it fell below, 0 if neither. */
    private static int cross(double[] a, double[] b, int i) {
        return a[i - 1] <= b[i - 1] && a[i] > b[i] ? 1 : a[i - 1] >= b[i - 1] && a[i] < b[i] ? -1 : 0;
    }

    /**
     * 相似K线 (lcsqrysk, SecurityCode): the stock's record in the data file; for another stock the quote stand-in
     * quotes, one made from its last 30 days, with the data file's stocks whose 30 days ran most like them (the
     * correlation of the closes) as its similar ones, closest first.
     */
    private String similarKLines(String path, Map<String, String> params, String reqId) throws IOException {
        String text = read(path);
        String found = select(text, params, reqId);
        String code = params.getOrDefault("SecurityCode", "");
        List<double[]> days = com.sina.lcs.quoteserver.QuoteServer.days(code, 30);
        if (text == null || found == null || found.startsWith("{\"errorCode\":0") || days.isEmpty()) return found;
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        answer.remove("stub");
        JsonArray records = answer.getAsJsonArray("records");
        answer.remove("records");
        JsonArray kline = new JsonArray();
        double[] closes = new double[days.size()];
        for (int i = 0; i < days.size(); i++) {
            double[] d = days.get(i);
            JsonObject k = new JsonObject();
            k.addProperty("TradingDay", String.valueOf((long) d[0]));
            k.addProperty("KlineTime", 0);
            k.addProperty("OpPri", d[1]);
            k.addProperty("HiPri", d[2]);
            k.addProperty("LoPri", d[3]);
            k.addProperty("ClPri", d[4]);
            k.addProperty("PreClPri", d[5]);
            kline.add(k);
            closes[i] = d[4];
        }
        List<JsonObject> similar = new ArrayList<>();
        for (JsonElement e : records) {
            JsonObject other = e.getAsJsonObject();
            JsonArray theirs = other.getAsJsonArray("OriKline");
            if (other.get("OriSecurityCode").getAsString().equalsIgnoreCase(code) || theirs.size() != closes.length) continue;
            double[] c = new double[closes.length];
            for (int i = 0; i < c.length; i++) c[i] = theirs.get(i).getAsJsonObject().get("ClPri").getAsDouble();
            JsonObject sim = new JsonObject();
            sim.addProperty("SimSecurityCode", other.get("OriSecurityCode").getAsString());
            sim.addProperty("SimSecurityName", other.get("OriSecurityName").getAsString());
            sim.addProperty("SimRatio", Math.round(Math.max(0, correlation(closes, c)) * 10000) / 10000.0);
            JsonObject section = new JsonObject();
            section.addProperty("BeginTradingDay", theirs.get(0).getAsJsonObject().get("TradingDay").getAsString());
            section.addProperty("EndTradingDay", theirs.get(c.length - 1).getAsJsonObject().get("TradingDay").getAsString());
            section.addProperty("BeginKlineTime", "0");
            section.addProperty("EndKlineTime", "0");
            JsonArray sections = new JsonArray();
            sections.add(section);
            sim.add("SimSection", sections);
            sim.add("SimKline", theirs);
            similar.add(sim);
        }
        similar.sort((a, b) -> Double.compare(b.get("SimRatio").getAsDouble(), a.get("SimRatio").getAsDouble()));
        JsonArray data = new JsonArray();
        similar.stream().limit(3).forEach(data::add);
        answer.addProperty("OriSecurityCode", code);
        answer.addProperty("OriSecurityName", com.sina.lcs.quoteserver.QuoteServer.name(code));
        answer.addProperty("Period", 1);
        answer.add("OriKline", kline);
        answer.add("data", data);
        for (String list : new String[]{"hySimInst", "gnSimInst", "dySimInst"}) answer.add(list, new JsonArray());
        return answer.toString();
    }

    private static double correlation(double[] a, double[] b) {
        double ma = 0, mb = 0, ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < a.length; i++) {
            ma += a[i] / a.length;
            mb += b[i] / b.length;
        }
        for (int i = 0; i < a.length; i++) {
            ab += (a[i] - ma) * (b[i] - mb);
            aa += (a[i] - ma) * (a[i] - ma);
            bb += (b[i] - mb) * (b[i] - mb);
        }
        return aa == 0 || bb == 0 ? 0 : ab / Math.sqrt(aa * bb);
    }

    private static final String[] FLOWS = {"NetMaxOrd", "NetMainIn", "MainIn", "MainOut"};

    /** The 沪深 rows of 主力资金 (curhq/QueryStockFinanceRank, quoted), by SecurityCode. */
    private Map<String, JsonObject> fundsRows() throws IOException {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement r : field(quoted(JsonParser.parseString(read("curhq/QueryStockFinanceRank"))), "datas").getAsJsonArray()) {
            out.put(r.getAsJsonObject().get("SecurityCode").getAsString(), r.getAsJsonObject());
        }
        return out;
    }

    /**
     * A stock's 主力资金 row: its 沪深 row; for a stock 沪深 lacks, one made from its last day's flows as 资金
     * (stockFunds) makes them (大单净量 its NetMaxFund over its MainIn + MainOut, the ratio the 沪深 rows hold), at its
     * quote's price and change; null for a stock the quote stand-in doesn't quote.
     */
    private JsonObject fundsRow(Map<String, JsonObject> rows, String symbol) {
        if (rows.containsKey(symbol)) return rows.get(symbol);
        JsonArray days = JsonParser.parseString(stockFunds(symbol)).getAsJsonObject().getAsJsonArray("datas");
        if (days.size() == 0) return null;
        JsonObject day = days.get(days.size() - 1).getAsJsonObject(), row = new JsonObject();
        row.addProperty("SecurityCode", symbol);
        row.addProperty("SecurityName", com.sina.lcs.quoteserver.QuoteServer.name(symbol));
        row.addProperty("LsPri", 0);
        row.addProperty("Rate", 0);
        row.addProperty("NetMaxOrd", number(day.get("NetMaxFund")) / (number(day.get("MainIn")) + number(day.get("MainOut"))));
        for (int i = 1; i < FLOWS.length; i++) row.add(FLOWS[i], day.get(FLOWS[i]));
        row.addProperty("Ei", 0);
        return quoted(row).getAsJsonObject();
    }

    /**
     * A plate's flows (FLOWS): the sums of its stocks' 主力资金 rows, but its 大单净量 (a ratio) the mean of theirs
     * weighted by their main funds traded (MainIn + MainOut); null for a plate without quoted stocks.
     */
    private double[] plateFlows(Map<String, JsonObject> rows, String plate) {
        List<String> stocks = plateStocks().get(plate);
        if (stocks == null) return null;
        double[] sum = new double[FLOWS.length];
        double traded = 0;
        for (String s : stocks) {
            JsonObject row = fundsRow(rows, s);
            double t = row == null ? 0 : number(row.get("MainIn")) + number(row.get("MainOut"));
            traded += t;
            for (int i = 0; row != null && i < FLOWS.length; i++) sum[i] += number(row.get(FLOWS[i])) * (i == 0 ? t : 1);
        }
        if (traded > 0) sum[0] /= traded;
        return sum;
    }

    /**
     * 主力资金's plates (QueryPlateFinanceRank: PlateType 1 行业, 2 概念, 3 地区, 0 all; RankKind, RankType; Start,
     * Lmt): the plates of app/queryPlateList by their types, each with its flows (plateFlows) and its change
     * (PlateRate, quoted: the mean of its stocks'), sorted by the data file's rules as 沪深 is sorted.
     */
    private String plateFunds(String path, Map<String, String> params, String id) throws IOException {
        JsonObject answer = JsonParser.parseString(read(path)).getAsJsonObject();
        String[] lists = {"IndustryPlate", "ConceptPlate", "RegionPlate"};
        Map<String, JsonObject> rows = fundsRows();
        for (JsonElement p : field(JsonParser.parseString(read("app/queryPlateList")), "data.data").getAsJsonArray()) {
            String code = p.getAsJsonObject().get("PlateCode").getAsString();
            double[] flows = plateFlows(rows, code);
            if (flows == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("SecurityCode", code);
            row.addProperty("SecurityName", p.getAsJsonObject().get("PlateName").getAsString());
            row.addProperty("PlateCode", code);
            row.addProperty("PlateRate", 0);
            row.addProperty("PlateEi", 0);
            for (int i = 0; i < FLOWS.length; i++) row.addProperty(FLOWS[i], flows[i]);
            quoted(row);
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("types")) {
                int type = (int) number(t);
                if (type >= 1 && type <= 3) field(answer, "data." + lists[type - 1]).getAsJsonArray().add(row);
            }
        }
        answer = JsonParser.parseString(select(answer.toString(), params, id)).getAsJsonObject();
        int type = (int) number(new JsonPrimitive(params.getOrDefault("PlateType", "0")));
        for (int i = 0; i < lists.length; i++) {
            int all = page(answer, "data." + lists[i], params);
            if (type == i + 1) answer.addProperty("dataCount", all);
        }
        return answer.toString();
    }

    /** Leaves the page Start, Lmt (0, 20 if absent) of the answer's list at that place; the list's size before. */
    private static int page(JsonObject answer, String list, Map<String, String> params) {
        int start = (int) number(new JsonPrimitive(params.getOrDefault("Start", "0")));
        int lmt = (int) number(new JsonPrimitive(params.getOrDefault("Lmt", "20")));
        JsonArray all = field(answer, list).getAsJsonArray(), page = new JsonArray();
        for (int j = Math.max(0, start); j < Math.min(all.size(), start + lmt); j++) page.add(all.get(j));
        put(answer, list, page);
        return all.size();
    }

    /**
     * 自选's 主力资金 (queryStockFinanceRankList: symbol[], type, rank_type): the asked A-shares' rows (fundsRow; a
     * gold, HK or US symbol has none), sorted as 沪深 is (type as its allAEi, rank_type as its RankType).
     */
    private String customFunds(Map<String, String> params, String id) throws IOException {
        JsonObject file = JsonParser.parseString(read("curhq/QueryStockFinanceRank")).getAsJsonObject();
        Map<String, JsonObject> rows = fundsRows();
        JsonArray asked = new JsonArray();
        for (String s : params.getOrDefault("symbol[]", "").split(",")) {
            JsonObject row = s.matches(A_SHARE) ? fundsRow(rows, s) : null;
            if (row != null) asked.add(row);
        }
        file.add("datas", asked);
        JsonElement sorted = field(JsonParser.parseString(select(file.toString(),
                Map.of("allAEi", params.getOrDefault("type", ""), "RankType", params.getOrDefault("rank_type", "")), id)), "datas");
        return "{\"status\":0,\"code\":\"0\",\"msg\":\"succ\",\"data\":" + sorted + "}";
    }

    /**
     * 盘口异动's 板块异动 (app/stockMarket@type=1, plate_changes): each plate's change (plate_rate) the mean of its
     * stocks' as the plate list quotes it, its net inflow (net_inflow) its 主力资金 net inflow (plateFlows), each of
     * its stocks shown (stock_info) at its quote's change.
     */
    private String plateChanges(String text) throws IOException {
        JsonElement answer = text == null ? null : JsonParser.parseString(text);
        JsonElement changes = answer == null ? null : field(answer, "data.plate_changes.data");
        if (changes == null || !changes.isJsonArray()) return text;
        Map<String, JsonObject> rows = fundsRows();
        for (JsonElement c : changes.getAsJsonArray()) {
            JsonObject o = c.getAsJsonObject();
            double[] flows = plateFlows(rows, o.get("plate_id").getAsString());
            if (flows == null) continue;
            quoted(o);
            o.addProperty("net_inflow", String.format("%.2f亿", flows[1] / 1e8));
            for (JsonElement s : o.getAsJsonArray("stock_info")) {
                String code = s.getAsJsonObject().get("stock_code").getAsString();
                if (com.sina.lcs.quoteserver.QuoteServer.name(code) != null) s.getAsJsonObject().addProperty("stock_rate", String.format("%+.2f%%", change(code) * 100));
            }
        }
        return answer.toString();
    }

    /**
     * The F10 pages of a stock (symbol), from its record in data/app/f10.json: 简况 (stockIntroduction: the company,
     * its indices with 市盈率 and 市净率 at its quote's price over its earnings and net assets per share, its share
     * capital with the top ten holders' part and the biggest holder from its holders, its business, its latest
     * dividends), 股东股本 (stockMoreShareholderEquity: lifting of sale limits, the top ten holders and the top ten
     * holders of tradable shares) and 分红送配 (stockDividendDistribution: its dividends, paged by page and num).
     */
    private String f10(String path, Map<String, String> params) throws IOException {
        JsonObject all = JsonParser.parseString(read("app/f10")).getAsJsonObject();
        String symbol = params.getOrDefault("symbol", "");
        JsonObject stock = all.has(symbol) ? all.getAsJsonObject(symbol).deepCopy() : null;
        if (stock == null) return wrapper(-1, "暂无该股票的F10资料", "null");
        JsonArray dividends = stock.getAsJsonArray("DividendsDistribution");
        if (path.endsWith("stockDividendDistribution")) {
            // page counts from 0; num 0: all on the first page
            int num = (int) number(new JsonPrimitive(params.getOrDefault("num", "0")));
            int at = (int) number(new JsonPrimitive(params.getOrDefault("page", "0")));
            num = num > 0 ? num : Math.max(1, dividends.size());
            JsonObject page = new JsonObject();
            page.addProperty("total", dividends.size());
            page.addProperty("totalPage", (dividends.size() + num - 1) / num);
            JsonArray rows = new JsonArray();
            for (int i = at * num; i >= 0 && i < Math.min(dividends.size(), (at + 1) * num); i++) rows.add(dividends.get(i));
            page.add("data", rows);
            return "{\"status\":0,\"code\":0,\"msg\":\"succ\",\"data\":" + page + "}";
        }
        JsonObject data = new JsonObject();
        if (path.endsWith("stockMoreShareholderEquity")) {
            for (String k : new String[]{"LiftingSaleShares", "LargestShareholder", "MajorShareholdersCirculation"}) data.add(k, stock.get(k));
            data.getAsJsonObject("LiftingSaleShares").addProperty("Symbol", symbol);
        } else {
            List<double[]> days = com.sina.lcs.quoteserver.QuoteServer.days(symbol, 1);
            double price = days.isEmpty() ? 0 : days.get(0)[4];
            JsonObject index = stock.getAsJsonObject("FMainIndex"), equity = stock.getAsJsonObject("ShareholderEquity");
            index.addProperty("Pe", Math.round(price / number(index.get("Basiceps")) * 100) / 100.0);
            index.addProperty("Nav", Math.round(price / number(index.get("Naps")) * 100) / 100.0);
            double top = 0, circ = 0;
            for (JsonElement h : stock.getAsJsonArray("LargestShareholder")) top += number(h.getAsJsonObject().get("HolderRto"));
            for (JsonElement h : stock.getAsJsonArray("MajorShareholdersCirculation")) circ += number(h.getAsJsonObject().get("HolderRto"));
            equity.addProperty("HolderRto", Math.round(top * 100) / 100.0);
            equity.addProperty("OthoLderRto", Math.round(circ * 100) / 100.0);
            equity.addProperty("Top1Holder", field(stock, "LargestShareholder.0.ShHolderName").getAsString());
            equity.addProperty("Kavgsh", Math.round(number(equity.get("ToTalShare")) * 10000 / number(equity.get("ToTalShamt"))));
            for (String k : new String[]{"CompanyProfile", "ShareholderEquity", "FMainIndex", "MainBusinessComposition"}) data.add(k, stock.get(k));
            data.add("DividendsDistribution", head(dividends, 3));
        }
        return "{\"status\":0,\"code\":\"0\",\"msg\":\"succ\",\"data\":" + data + "}";
    }

    /**
     * Keeps a submitted evaluation (query of saveGradeComment) as the evaluation lists show it: its scores as
     * posted, its stars their mean, good (4-5 stars), middling (3) or bad.
     */
    private String saveEvaluation(String path, Map<String, String> params, String id) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("gradeCmn_id", id);
        item.addProperty("content", params.getOrDefault("content", ""));
        item.addProperty("reply", "");
        item.addProperty("c_time", now());
        double sum = 0;
        int n = 0;
        for (int i = 1; params.containsKey("score_" + i); i++, n++) {
            double score = number(new JsonPrimitive(params.get("score_" + i)));
            item.addProperty("score_" + i, score);
            sum += score;
        }
        int stars = n == 0 ? 0 : (int) Math.round(sum / n);
        item.addProperty("star_num", stars);
        item.addProperty("is_reply", 0);
        item.addProperty("is_anonymous", params.getOrDefault("is_anonymous", "0"));
        JsonArray types = new JsonArray();
        types.add("0");
        types.add(stars >= 4 ? "1" : stars == 3 ? "2" : "3");
        item.add("grade_types", types);
        JsonObject user = new JsonObject();
        user.addProperty("name", "本地理财师");
        user.addProperty("image", "");
        item.add("user_info", user);
        JsonObject relation = new JsonObject();
        relation.addProperty("relation_type", params.getOrDefault("type", ""));
        relation.addProperty("relation_id", params.getOrDefault("relation_id", ""));
        item.add("relation_info", relation);
        savedEvaluations.add(0, item);
        return read(path);
    }

    /**
     * An evaluation list (data.page_data.data) with the submitted evaluations of the request's relation put first
     * on page 1, and its totals (data.total_data) counting them: all, by kind, the rates and the mean scores.
     */
    private String withSavedEvaluations(String text, Map<String, String> params) {
        if (text == null || savedEvaluations.isEmpty() || !text.contains("\"page_data\"")) return text;
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonObject data = answer.getAsJsonObject("data");
        JsonObject totals = data.has("total_data") && data.get("total_data").isJsonObject() ? data.getAsJsonObject("total_data") : null;
        JsonArray list = new JsonArray();
        synchronized (savedEvaluations) {
            for (JsonObject item : savedEvaluations) {
                JsonObject relation = item.getAsJsonObject("relation_info");
                if (!relation.get("relation_id").getAsString().equals(params.getOrDefault("relation_id", ""))) continue;
                if ("1".equals(params.getOrDefault("page", "1"))) list.add(item);
                if (totals == null) continue;
                String kind = item.getAsJsonArray("grade_types").get(1).getAsString();
                double all = number(totals.get("all_total"));
                for (int i = 1; i <= 3; i++) {
                    if (item.has("score_" + i)) {
                        double mean = (number(totals.get("score" + i + "_avg")) * all + item.get("score_" + i).getAsDouble()) / (all + 1);
                        totals.addProperty("score" + i + "_avg", Math.round(mean * 10) / 10.0);
                    }
                }
                String counted = kind.equals("1") ? "good" : kind.equals("2") ? "medium" : "bad";
                totals.addProperty(counted + "_total", (int) number(totals.get(counted + "_total")) + 1);
                totals.addProperty("all_total", (int) all + 1);
                for (String k : new String[]{"good", "medium", "bad"}) {
                    totals.addProperty(k + "_rate", Math.round(number(totals.get(k + "_total")) / (all + 1) * 100) / 100.0);
                }
            }
        }
        JsonObject page = data.getAsJsonObject("page_data");
        if (page.has("data") && page.get("data").isJsonArray()) list.addAll(page.getAsJsonArray("data"));
        page.add("data", list);
        return answer.toString();
    }

    private String pageWithKept(String path, Map<String, String> params, List<JsonObject> kept, boolean publishedOnly) throws IOException {
        return pageWithKept(path, params, kept, publishedOnly, null);
    }

    /**
     * A page of the list in data/&lt;path&gt;.json ({"data":{..,"data":[..]}}, or under
     * data.&lt;pageKey&gt;) with what the app saved put before it on page 1, then selected (see select); for viewpoints only
     * published ones (status 0).
     */
    private String pageWithKept(String path, Map<String, String> params, List<JsonObject> kept, boolean publishedOnly, String pageKey) throws IOException {
        String text = read(path);
        if (text == null) {
            return null;
        }
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonObject page = pageKey == null ? answer.getAsJsonObject("data") : answer.getAsJsonObject("data").getAsJsonObject(pageKey);
        if (!"1".equals(params.getOrDefault("page", "1"))) {
            return select(answer.toString(), params, "");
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
        // The data file's own rules ("stub") filter what was kept too.
        return select(answer.toString(), params, "");
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /**
     * A data file's answer for this request, by its "stub" object (taken out of the answer):
     * "list": where its items are (dotted, default "data"; an object there is one item);
     * "kept": [{"from": path, "add"|"set": {field: template}, "where"|"drop": {param: field}}]: each
     * earlier request to path, in order, adds its item (templates filled from its parameters, ${id},
     * ${now}, ${millis}; on page 1 only), sets fields of the items "where" its params equal their fields,
     * or drops them ("if": {param: value or comma-separated values}: only requests with one of those values;
     * "served": true: sets fields of only the items on the page that request was answered, page and num);
     * "match": {param: field}: items whose field is the parameter (or one of its comma-separated values);
     * "search": {param: "field,field"}: items with one of those fields holding the parameter's text;
     * "only": {field: value}: items with that value;
     * "before": {param: field}: items whose time field is before the parameter (seconds; 0 or absent: all), oldest first
     * (those of one second in the list's reverse order, as kept rows are added newest first);
     * "last": param: the last N items (N the parameter's value);
     * "sort": {param: {value: "field", "-field" or "~" (reversed)}}; "one": the first item found is the answer
     * there (a parameter's name: only when the request has it), or with "to": its fields set at that place
     * ("" the answer itself) in place of the list;
     * "pages": NAME: the page asked for (params page, num), NAME beside the list set to the page count;
     * "of": path: the items are those of data/&lt;path&gt;'s answer to this request, at "list";
     * "count": {"at": place, "if": {field: value}, "set": field}: the number of items found is set in the object
     * at that place (or in those of the list there whose fields have those values), the list left as it is;
     * "until": {"start", "end": time fields, "status": field, "left": field, "text": prefix}: each item's status
     * now (0 before its start, 1 before its end, 2 after) and the time left to its start (prefix and days, hours
     * or minutes; "" once started).
     * A parameter left out (or empty) filters nothing, nor does an item without the field; a field
     * holding a list matches any of its values.
     * "stub" may be a list of such rules, each for its own part of the answer.
     */
    private String select(String text, Map<String, String> params, String id) {
        if (text == null || !text.contains("\"stub\"")) return fill(text, params, id, now());
        JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
        JsonElement stub = answer.remove("stub");
        answer = JsonParser.parseString(fill(answer.toString(), params, id, now())).getAsJsonObject();
        for (JsonElement rule : stub.isJsonArray() ? stub.getAsJsonArray() : List.of(stub)) {
            if (!select(answer, rule.getAsJsonObject(), params)) return wrapper(-1, "内容不存在", "null");
        }
        return answer.toString();
    }

    /** Applies one rule of a "stub" to the answer; false when "one" finds nothing. */
    private boolean select(JsonObject answer, JsonObject rule, Map<String, String> params) {
        String at = rule.has("list") ? rule.get("list").getAsString() : "data";
        JsonElement node = field(answer, at);
        if (rule.has("of")) {
            try {
                String of = select(read(rule.get("of").getAsString()), params, "");
                node = of == null ? null : field(JsonParser.parseString(of), at);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        JsonElement oneIf = rule.get("one");
        boolean one = (oneIf != null && (!oneIf.getAsJsonPrimitive().isString() || !params.getOrDefault(oneIf.getAsString(), "").isEmpty()))
                || node == null || !node.isJsonArray();
        List<JsonObject> items = new ArrayList<>();
        if (node != null && node.isJsonArray()) {
            for (JsonElement e : node.getAsJsonArray()) items.add(e.getAsJsonObject());
        } else if (node != null) {
            items.add(node.getAsJsonObject());
        }
        if (rule.has("kept")) {
            for (Object[] req : log.toArray(new Object[0][])) {
                for (JsonElement k : rule.getAsJsonArray("kept")) {
                    JsonObject kept = k.getAsJsonObject();
                    if (kept.get("from").getAsString().equals(req[0])) keep(kept, items, params, req);
                }
            }
        }
        // "only": {field: value}, items whose field has that value (as "match" with the value given here).
        Map<String, String> only = new LinkedHashMap<>();
        JsonObject onlyFields = new JsonObject();
        if (rule.has("only")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("only").entrySet()) {
                only.put(e.getKey(), e.getValue().getAsString());
                onlyFields.addProperty(e.getKey(), e.getKey());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject item : items) {
            if (matches(rule.getAsJsonObject("match"), item, params, false) && matches(onlyFields, item, only, false)
                        && matches(rule.getAsJsonObject("search"), item, params, true)) out.add(item);
        }
        if (rule.has("count")) {
            JsonObject count = rule.getAsJsonObject("count");
            JsonElement place = field(answer, count.get("at").getAsString());
            for (JsonElement p : place.isJsonArray() ? place.getAsJsonArray() : List.of(place)) {
                boolean all = true;
                for (Map.Entry<String, JsonElement> e : count.has("if") ? count.getAsJsonObject("if").entrySet() : new JsonObject().entrySet()) {
                    all &= e.getValue().equals(field(p, e.getKey()));
                }
                if (all) p.getAsJsonObject().addProperty(count.get("set").getAsString(), out.size());
            }
            return true;
        }
        if (rule.has("until")) {
            JsonObject until = rule.getAsJsonObject("until");
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement item : out) {
                long left = (long) seconds(field(item, until.get("start").getAsString())) - now;
                long end = (long) seconds(field(item, until.get("end").getAsString())) - now;
                item.getAsJsonObject().addProperty(until.get("status").getAsString(), left > 0 ? 0 : end > 0 ? 1 : 2);
                item.getAsJsonObject().addProperty(until.get("left").getAsString(), left <= 0 ? "" : until.get("text").getAsString()
                        + (left >= 86400 ? left / 86400 + "天" : left >= 3600 ? left / 3600 + "小时" : Math.max(1, left / 60) + "分钟"));
            }
        }
        if (rule.has("before")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("before").entrySet()) {
                double end = number(new JsonPrimitive(params.getOrDefault(e.getKey(), "0")));
                String f = e.getValue().getAsString();
                List<JsonElement> sorted = new ArrayList<>();
                out.forEach(item -> {
                    if (end <= 0 || seconds(field(item, f)) < end) sorted.add(0, item);
                });
                sorted.sort((a, b) -> Double.compare(seconds(field(a, f)), seconds(field(b, f))));
                out = new JsonArray();
                for (JsonElement item : sorted) out.add(item);
            }
        }
        int n = rule.has("last") ? (int) number(new JsonPrimitive(params.getOrDefault(rule.get("last").getAsString(), "0"))) : 0;
        if (n > 0) {
            JsonArray tail = new JsonArray();
            for (int i = Math.max(0, out.size() - n); i < out.size(); i++) tail.add(out.get(i));
            out = tail;
        }
        if (rule.has("sort")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("sort").entrySet()) {
                JsonElement by = e.getValue().getAsJsonObject().get(String.valueOf(params.get(e.getKey())));
                if (by == null) continue;
                if ("~".equals(by.getAsString())) {
                    JsonArray reversed = new JsonArray();
                    for (int i = out.size() - 1; i >= 0; i--) reversed.add(out.get(i));
                    out = reversed;
                    continue;
                }
                String f = by.getAsString().replace("-", "");
                int sign = by.getAsString().startsWith("-") ? -1 : 1;
                List<JsonElement> sorted = new ArrayList<>();
                out.forEach(sorted::add);
                sorted.sort((a, b) -> sign * Double.compare(number(field(a, f)), number(field(b, f))));
                out = new JsonArray();
                for (JsonElement item : sorted) out.add(item);
            }
        }
        if (one && out.size() == 0) return false;
        int dot = at.lastIndexOf('.');
        JsonElement parent = dot < 0 ? answer : field(answer, at.substring(0, dot));
        if (!one && parent.getAsJsonObject().has("total")) parent.getAsJsonObject().addProperty("total", out.size());
        if (!one && rule.has("pages")) {
            int num = Math.max(1, (int) number(new JsonPrimitive(params.getOrDefault("num", String.valueOf(out.size())))));
            int page = Math.max(1, (int) number(new JsonPrimitive(params.getOrDefault("page", "1"))));
            parent.getAsJsonObject().addProperty(rule.get("pages").getAsString(), (out.size() + num - 1) / num);
            JsonArray slice = new JsonArray();
            for (int i = (page - 1) * num; i < Math.min(out.size(), page * num); i++) slice.add(out.get(i));
            out = slice;
        }
        if (one && rule.has("to")) {
            // The item found is the answer's part at "to" ("" the whole answer), in place of the list.
            parent.getAsJsonObject().remove(at.substring(dot + 1));
            JsonElement to = rule.get("to").getAsString().isEmpty() ? answer : field(answer, rule.get("to").getAsString());
            for (Map.Entry<String, JsonElement> e : out.get(0).getAsJsonObject().entrySet()) to.getAsJsonObject().add(e.getKey(), e.getValue());
            return true;
        }
        put(answer, at, one ? out.get(0) : out);
        return true;
    }

    /** One earlier request's effect on the items (see select). */
    private void keep(JsonObject rule, List<JsonObject> items, Map<String, String> params, Object[] req) {
        @SuppressWarnings("unchecked") Map<String, String> posted = (Map<String, String>) req[1];
        if (rule.has("if")) {
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("if").entrySet()) {
                if (!List.of(e.getValue().getAsString().split(",")).contains(String.valueOf(posted.get(e.getKey())))) return;
            }
        }
        if (rule.has("drop")) {
            items.removeIf(item -> matches(rule.getAsJsonObject("drop"), item, posted, false)
                    && !rule.getAsJsonObject("drop").entrySet().isEmpty());
            return;
        }
        if (rule.has("add")) {
            if (!"1".equals(params.getOrDefault("page", "1"))) return;
            items.add(0, JsonParser.parseString(fill(rule.get("add").toString(), posted, (String) req[2], (String) req[3])).getAsJsonObject());
            return;
        }
        List<JsonObject> on = items;
        if (rule.has("served")) {
            // the items that earlier request's page held (its page and num; all without num)
            if (posted == params) return;
            int num = (int) number(new JsonPrimitive(posted.getOrDefault("num", "0")));
            int page = Math.max(1, (int) number(new JsonPrimitive(posted.getOrDefault("page", "1"))));
            on = num <= 0 ? items : items.subList(Math.min(items.size(), (page - 1) * num), Math.min(items.size(), page * num));
        }
        for (JsonObject item : on) {
            if (!matches(rule.getAsJsonObject("where"), item, posted, false)) continue;
            for (Map.Entry<String, JsonElement> e : rule.getAsJsonObject("set").entrySet()) {
                String template = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$\\{param:(\\w+)}").matcher(String.valueOf(template));
                if (m.matches() && posted.get(m.group(1)) == null) continue;
                put(item, e.getKey(), JsonParser.parseString(fill(e.getValue().toString(), posted, (String) req[2], (String) req[3])));
            }
        }
    }

    /** Whether the item's fields agree with the request's parameters (param -> field); contains: by text. */
    private static boolean matches(JsonObject rule, JsonObject item, Map<String, String> params, boolean contains) {
        if (rule == null) return true;
        for (Map.Entry<String, JsonElement> e : rule.entrySet()) {
            String want = params.get(e.getKey());
            if (want == null || want.trim().isEmpty()) continue;
            boolean found = false;
            for (String f : e.getValue().getAsString().split(",")) {
                JsonElement v = field(item, f);
                found |= v == null && !contains;
                for (JsonElement one : v != null && v.isJsonArray() ? v.getAsJsonArray() : List.of(v == null ? JsonNull.INSTANCE : v)) {
                    String have = one.isJsonNull() ? "" : one.isJsonPrimitive() ? one.getAsString() : one.toString();
                    for (String w : contains ? new String[]{want.trim()} : want.split(",")) {
                        found |= contains ? have.toLowerCase().contains(w.toLowerCase()) : have.equals(w);
                    }
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /** The element at a dotted path ("data.page_data.data"; a number is a list's item: "data.0.data"), or null. */
    private static JsonElement field(JsonElement from, String dotted) {
        for (String name : dotted.split("\\.")) {
            if (from != null && from.isJsonArray() && name.matches("\\d+")) {
                from = Integer.parseInt(name) < from.getAsJsonArray().size() ? from.getAsJsonArray().get(Integer.parseInt(name)) : null;
                continue;
            }
            if (from == null || !from.isJsonObject()) return null;
            from = from.getAsJsonObject().get(name);
        }
        return from;
    }

    private static void put(JsonObject into, String dotted, JsonElement value) {
        int dot = dotted.lastIndexOf('.');
        JsonElement parent = dot < 0 ? into : field(into, dotted.substring(0, dot));
        if (parent != null && parent.isJsonObject()) parent.getAsJsonObject().add(dotted.substring(dot + 1), value);
    }

    private static double number(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : Double.parseDouble(e.getAsString().replace("%", ""));
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    /** A time field ("yyyy-MM-dd HH:mm:ss", or seconds) as seconds. */
    private static double seconds(JsonElement e) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(e.getAsString()).getTime() / 1000.0;
        } catch (Exception ex) {
            return number(e);
        }
    }

    /** A data file with ${id} (the request's own id), ${now} and ${param:NAME} filled in. */
    private static String fill(String data, Map<String, String> params, String id, String time) {
        return data == null ? null : withParams(data.replace("${id}", id).replace("${now}", time)
                .replace("${millis}", String.valueOf(System.currentTimeMillis())), params);
    }

    /**
     * Fills "${param:NAME}" in a data file with the request's parameter NAME (JSON-escaped, "" if absent),
     * and "${json:NAME}" (its quotes too) with the parameter's text as JSON (null if absent).
     */
    private static String withParams(String data, Map<String, String> params) {
        if (data == null || !data.contains("${param:") && !data.contains("${json:")) return data;
        StringBuffer out = new StringBuffer();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"\\$\\{json:(\\w+)}\"|\\$\\{param:(\\w+)}").matcher(data);
        while (m.find()) {
            String v = params.get(m.group(1) != null ? m.group(1) : m.group(2));
            if (m.group(1) != null) v = v == null ? "null" : v;
            else v = v == null ? "" : v.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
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

    /**
     * An answer that depends on the query: data/&lt;path&gt;@k=v@k2=v2.json answers when the request
     * carries each of those parameters with those values; the file naming the most of them wins.
     */
    private String readVariant(String path, Map<String, String> params) throws IOException {
        if (path.contains("..")) return null;
        Path base = dataDir.resolve(path + ".json");
        Path dir = base.getParent();
        String prefix = base.getFileName().toString().replace(".json", "@");
        if (dir == null || !Files.isDirectory(dir)) return null;
        Path best = null;
        int bestCount = -1;
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String name = f.getFileName().toString();
                if (!name.startsWith(prefix) || !name.endsWith(".json")) continue;
                String[] pairs = name.substring(prefix.length(), name.length() - ".json".length()).split("@");
                boolean all = true;
                for (String pair : pairs) {
                    int eq = pair.indexOf('=');
                    if (eq < 0 || !pair.substring(eq + 1).equals(params.get(pair.substring(0, eq)))) {
                        all = false;
                        break;
                    }
                }
                if (all && pairs.length > bestCount) {
                    best = f;
                    bestCount = pairs.length;
                }
            }
        }
        return best == null ? null : new String(Files.readAllBytes(best), StandardCharsets.UTF_8);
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
            String key = URLDecoder.decode(k, StandardCharsets.UTF_8);
            into.merge(key, URLDecoder.decode(v, StandardCharsets.UTF_8), (a, b) -> key.endsWith("[]") ? a + "," + b : b);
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
