// Stand-in for the watch-list (自选) service of the app API (api.m.example/app/...): keeps the
// groups and their stocks in memory, starting from data/app/watchlist.properties, and answers the
// calls of the app's APIClient from that state; also finds stocks by code (apic1/findStockFromNumber).
// A stock's type_text (沪A, 深A, 科创, ...) is the one its row in the search answer (data/admin/search.json) holds,
// and so is its name when watchlist.properties doesn't name it (else the quote stand-in's name, data/quotes.csv).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WatchListStore {

    private static final String DEFAULT_GROUP = "我的自选";

    private final Properties names = new Properties();
    /** symbol -> type_text, from the search answer's rows. */
    private final Map<String, String> typeTexts = new LinkedHashMap<>();
    /** symbol -> name, from the search answer's rows. */
    private final Map<String, String> searchNames = new LinkedHashMap<>();
    /** group id -> name, in display order. */
    private final Map<String, String> groups = new LinkedHashMap<>();
    /** group id -> symbols, newest first. */
    private final Map<String, List<String>> stocks = new LinkedHashMap<>();
    private int nextGroupId = 1;

    public WatchListStore(Path dataDir) throws IOException {
        Path search = dataDir.resolve("admin/search.json");
        if (Files.isRegularFile(search)) {
            for (JsonElement row : JsonParser.parseString(new String(Files.readAllBytes(search), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("data")) {
                typeTexts.put(row.getAsJsonObject().get("id").getAsString(), row.getAsJsonObject().get("type_text").getAsString());
                searchNames.put(row.getAsJsonObject().get("id").getAsString(), row.getAsJsonObject().get("name").getAsString());
            }
        }
        Path file = dataDir.resolve("app/watchlist.properties");
        if (!Files.isRegularFile(file)) return;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            names.load(r);
        }
        for (String id : names.getProperty("groups", "").split(",")) {
            if (id.isEmpty()) continue;
            groups.put(id, names.getProperty("group." + id + ".name", id));
            List<String> list = new ArrayList<>();
            for (String s : names.getProperty("group." + id + ".stocks", "").split(",")) {
                if (!s.isEmpty()) list.add(s);
            }
            stocks.put(id, list);
            nextGroupId = Math.max(nextGroupId, Integer.parseInt(id) + 1);
        }
    }

    /** The answer for a watch-list path, or null when the path is not one of them. */
    public synchronized String answer(String path, Map<String, String> params) {
        switch (path) {
            case "app/getStockGroupList":
            case "app/syncStockGroupList":
                return ok(groupList());
            case "app/addStockGroup": {
                String name = params.getOrDefault("group_name", "").trim();
                if (name.isEmpty()) return fail("分组名称不能为空");
                if (groups.containsValue(name)) return fail("分组名称已存在");
                String id = String.valueOf(nextGroupId++);
                groups.put(id, name);
                stocks.put(id, new ArrayList<>());
                return ok(groupList());
            }
            case "app/deleteStockGroup": {
                String id = params.get("group_id");
                if (!groups.containsKey(id)) return fail("分组不存在");
                if (DEFAULT_GROUP.equals(groups.get(id))) return fail("默认分组不能删除");
                groups.remove(id);
                stocks.remove(id);
                return ok(groupList());
            }
            case "app/modifyStockGroupName": {
                String id = params.get("group_id");
                String name = params.getOrDefault("group_name", "").trim();
                if (!groups.containsKey(id)) return fail("分组不存在");
                if (name.isEmpty()) return fail("分组名称不能为空");
                groups.put(id, name);
                return ok(groupList());
            }
            case "app/getStockList": {
                String id = groupId(params.get("group_id"));
                if (id == null) return fail("分组不存在");
                return ok("{\"version\":\"1\",\"group_id\":" + str(id) + ",\"group_name\":" + str(groups.get(id))
                        + ",\"list\":" + stockList(stocks.get(id)) + "}");
            }
            case "app/addStock": {
                String id = groupId(params.get("group_id"));
                if (id == null) return fail("分组不存在");
                String symbols = params.getOrDefault("symbols", "");
                for (String s : symbols.split(",")) {
                    if (s.isEmpty()) continue;
                    List<String> list = stocks.get(id);
                    list.remove(s);
                    list.add(0, s);
                }
                return ok("{\"message\":\"添加成功\",\"symbol\":" + str(symbols) + ",\"all_success\":1,\"group_list\":"
                        + groupList() + "}");
            }
            case "app/deleteStock": {
                String gid = params.get("group_id");
                for (String s : params.getOrDefault("symbols", "").split(",")) {
                    if ("-1".equals(gid)) {
                        for (List<String> list : stocks.values()) list.remove(s);
                    } else if (stocks.containsKey(gid)) {
                        stocks.get(gid).remove(s);
                    }
                }
                return ok(groupList());
            }
            case "app/moveStock": {
                String from = groupId(params.get("from_group_id"));
                String to = groupId(params.get("to_group_id"));
                if (from == null || to == null) return fail("分组不存在");
                for (String s : params.getOrDefault("symbols", "").split(",")) {
                    if (s.isEmpty()) continue;
                    stocks.get(from).remove(s);
                    if (!stocks.get(to).contains(s)) stocks.get(to).add(0, s);
                }
                return ok(groupList());
            }
            case "app/changeStockGroup": {
                String symbol = params.getOrDefault("symbol", "");
                List<String> chosen = new ArrayList<>();
                for (String g : params.getOrDefault("group_ids", "").split(",")) {
                    if (!g.isEmpty()) chosen.add(g);
                }
                for (Map.Entry<String, List<String>> e : stocks.entrySet()) {
                    boolean in = e.getValue().contains(symbol);
                    if (chosen.contains(e.getKey()) && !in) e.getValue().add(0, symbol);
                    if (!chosen.contains(e.getKey()) && in) e.getValue().remove(symbol);
                }
                return ok("null");
            }
            case "app/setTopStock": {
                String id = groupId(params.get("group_id"));
                String symbol = params.getOrDefault("symbol", "");
                if (id == null) return fail("分组不存在");
                List<String> list = stocks.get(id);
                if (list.remove(symbol)) list.add(0, symbol);
                return ok("[{\"version\":\"1\",\"group_id\":" + str(id) + ",\"group_name\":" + str(groups.get(id))
                        + ",\"list\":" + stockList(list) + "}]");
            }
            case "app/getUserStockInGroups": {
                String symbol = params.getOrDefault("symbol", "");
                StringBuilder sb = new StringBuilder("[");
                for (Map.Entry<String, List<String>> e : stocks.entrySet()) {
                    if (e.getValue().contains(symbol)) {
                        if (sb.length() > 1) sb.append(',');
                        sb.append(e.getKey());
                    }
                }
                return ok(sb.append(']').toString());
            }
            case "apic1/findStockFromNumber": {
                // The picture import's lookup: the stocks known here whose code is one of "numbers".
                List<String> found = new ArrayList<>();
                for (String number : params.getOrDefault("numbers", "").split(",")) {
                    for (String key : names.stringPropertyNames()) {
                        String symbol = key.substring(key.indexOf('.') + 1);
                        if (key.startsWith("stock.") && !number.isEmpty() && symbol.replaceAll("^[a-z]+", "").equals(number)
                                && !found.contains(symbol)) found.add(symbol);
                    }
                }
                return ok(stockList(found));
            }
            case "app/userStockSignal": {
                // The A-shares the user keeps (every group; the app subscribes each row as one), each with its
                // name and its signals (signal.<symbol>).
                List<String> all = new ArrayList<>();
                for (List<String> list : stocks.values()) {
                    for (String symbol : list) if (!all.contains(symbol) && type(symbol) == 1) all.add(symbol);
                }
                StringBuilder sb = new StringBuilder("[");
                for (String symbol : all) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append("{\"symbol\":").append(str(symbol)).append(",\"symbol_name\":")
                            .append(str(name(symbol, symbol))).append(",\"rate\":\"\",\"signal\":").append(signals(symbol)).append('}');
                }
                return ok("{\"stock_num\":" + all.size() + ",\"data\":" + sb.append(']') + "}");
            }
            case "app/checkOptionStock":
                return ok("{\"status\":\"0\",\"type\":\"\",\"url\":\"\",\"url_nine\":\"\"}");
            case "app/syncStockList":
            case "app/deleteUnloginStockList":
                return ok("null");
            default:
                return null;
        }
    }

    /** A stock's signals: signal.<symbol>=type|tag|guidance;... (type 1 分时, 2 龙虎榜, 3 日K). */
    private String signals(String symbol) {
        StringBuilder sb = new StringBuilder("[");
        for (String one : names.getProperty("signal." + symbol, "").split(";")) {
            String[] f = one.split("\\|", 3);
            if (f.length < 3) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"type\":").append(str(f[0])).append(",\"tag\":").append(str(f[1]))
                    .append(",\"name\":").append(str(name(symbol, symbol)))
                    .append(",\"optional_guidance\":").append(str(f[2])).append('}');
        }
        return sb.append(']').toString();
    }

    /** A stock's name: watchlist.properties' stock.<symbol>, else its search row's, else its quote's, else the fallback. */
    private String name(String symbol, String fallback) {
        String quoted = com.sina.lcs.quoteserver.QuoteServer.name(symbol);
        return names.getProperty("stock." + symbol, searchNames.getOrDefault(symbol, quoted != null ? quoted : fallback));
    }

    /** "-1" means the default group (我的自选). */
    private String groupId(String id) {
        if (id == null || "-1".equals(id)) {
            for (Map.Entry<String, String> e : groups.entrySet()) {
                if (DEFAULT_GROUP.equals(e.getValue())) return e.getKey();
            }
            return null;
        }
        return groups.containsKey(id) ? id : null;
    }

    private String groupList() {
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<String, String> e : groups.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"group_id\":").append(str(e.getKey()))
                    .append(",\"group_name\":").append(str(e.getValue()))
                    .append(",\"stock_num\":").append(str(String.valueOf(stocks.get(e.getKey()).size()))).append('}');
        }
        return sb.append(']').toString();
    }

    private String stockList(List<String> symbols) {
        StringBuilder sb = new StringBuilder("[");
        for (String s : symbols) {
            if (sb.length() > 1) sb.append(',');
            String market = s.replaceAll("[^a-zA-Z].*$", "");
            String code = s.substring(market.length());
            int type = type(s);
            if (type == 5) {
                market = names.getProperty("td." + s);
                code = s;
            } else if (type == 3) {
                market = "us";
                code = s;
            }
            sb.append("{\"symbol\":").append(str(s))
                    .append(",\"code\":").append(str(code))
                    .append(",\"name\":").append(str(name(s, code)))
                    .append(",\"market\":").append(str(market))
                    .append(",\"type_text\":").append(str(typeTexts.get(s)))
                    .append(",\"type\":").append(type).append('}');
        }
        return sb.append(']').toString();
    }

    /** Whether any group holds the stock. */
    public synchronized boolean holds(String symbol) {
        for (List<String> list : stocks.values()) if (list.contains(symbol)) return true;
        return false;
    }

    /** A symbol's type: 1 A-share, 2 HK, 3 US (letters alone, as the search's AAPL), 5 TD contract (td.<symbol>). */
    private int type(String s) {
        if (names.getProperty("td." + s) != null) return 5;
        if (!s.matches(".*[0-9].*")) return 3;
        String market = s.replaceAll("[^a-zA-Z].*$", "");
        return "hk".equals(market) ? 2 : 1;
    }

    private static String ok(String data) {
        return "{\"code\":0,\"msg\":\"succ\",\"data\":" + data + "}";
    }

    private static String fail(String msg) {
        return "{\"code\":-1,\"msg\":" + str(msg) + ",\"data\":null}";
    }

    private static String str(String s) {
        if (s == null) return "null";
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
