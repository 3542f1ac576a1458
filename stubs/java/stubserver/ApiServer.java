// Stand-in for the app's own server, which cannot be had: a small HTTP server that answers the
// app's API from one JSON data file (data.json beside it). Every answer is computed from that data
// and the request; favorites deleted through it stay deleted while it runs.
// Start: mvn -q compile exec:java -Dexec.args="8080"   (port, then optionally a data file)
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiServer {

    private static final long DAY_SECONDS = 24 * 60 * 60;

    private final JsonObject data;
    private final File dataDir;
    private HttpServer server;

    /** A refused request: its HTTP status and the message the app shows. */
    private static class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/java/stubserver/data.json");
        ApiServer apiServer = new ApiServer(dataFile);
        apiServer.start(new InetSocketAddress(port));
        System.out.println("Shopping guide server stand-in on port " + apiServer.getPort());
    }

    public ApiServer(File dataFile) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        dataDir = dataFile.getAbsoluteFile().getParentFile();
    }

    public void start(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/package/")) {
                body = Files.readAllBytes(file(path.substring("/package/".length())).toPath());
                type = "application/vnd.android.package-archive";
            } else {
                synchronized (this) {
                    body = new Gson().toJson(answer(path, query)).getBytes("UTF-8");
                }
            }
        } catch (ApiError e) {
            status = e.status;
            type = "text/plain; charset=utf-8";
            body = e.getMessage().getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> query) throws ApiError {
        switch (path) {
            case "/categories":
                return data.get("categories");
            case "/goods":
                return goods(query);
            case "/hotwords":
                return data.get("hot_words");
            case "/words":
                return relatedWords(query.getOrDefault("prefix", ""));
            case "/rounds":
                return rounds();
            case "/nine":
                return data.get("nine");
            case "/login":
                return login(query.get("name"), query.get("password"));
            case "/favorites":
                return favorites(user(query));
            case "/favorites/delete":
                return deleteFavorites(user(query), query.getOrDefault("ids", ""));
            case "/coupon-times":
                return couponTimes(user(query));
            case "/version":
                return data.get("version");
            case "/link":
                return link(query.get("name"), query.getOrDefault("keyword", ""));
            case "/float-ad":
                if (!data.has("float_ad") || data.get("float_ad").isJsonNull()) {
                    throw new ApiError(404, "no float ad");
                }
                return data.get("float_ad");
            default:
                throw new ApiError(404, "unknown request " + path);
        }
    }

    /** Goods that match every filter given: cid, round, tab, and a keyword in the title or category name. */
    private JsonArray goods(Map<String, String> query) {
        JsonArray matches = new JsonArray();
        String keyword = query.getOrDefault("keyword", "").toLowerCase();
        for (JsonElement element : data.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            boolean match = true;
            for (String filter : new String[]{"cid", "round", "tab"}) {
                if (query.containsKey(filter) && !query.get(filter).equals(goods.get(filter).getAsString())) {
                    match = false;
                }
            }
            String text = (goods.get("title").getAsString() + " " + categoryName(goods.get("cid").getAsInt())).toLowerCase();
            if (match && text.contains(keyword)) {
                matches.add(goods);
            }
        }
        return matches;
    }

    private String categoryName(int cid) {
        for (JsonElement category : data.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("cid").getAsInt() == cid) {
                return category.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** Hot words and goods titles that contain the prefix, at most ten. */
    private JsonArray relatedWords(String prefix) {
        Set<String> words = new LinkedHashSet<>();
        if (!prefix.isEmpty()) {
            for (JsonElement word : data.getAsJsonArray("hot_words")) {
                words.add(word.getAsJsonObject().get("name").getAsString());
            }
            for (JsonElement goods : data.getAsJsonArray("goods")) {
                words.add(goods.getAsJsonObject().get("title").getAsString());
            }
        }
        JsonArray related = new JsonArray();
        for (String word : words) {
            if (word.toLowerCase().contains(prefix.toLowerCase()) && related.size() < 10) {
                related.add(word);
            }
        }
        return related;
    }

    /** The rounds with their state by this server's clock: the last one started is the current one. */
    private JsonArray rounds() {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        JsonArray rounds = new JsonArray();
        int current = -1;
        for (JsonElement element : data.getAsJsonArray("rounds")) {
            if (element.getAsJsonObject().get("time").getAsString().compareTo(now) <= 0) {
                current++;
            }
        }
        for (JsonElement element : data.getAsJsonArray("rounds")) {
            JsonObject round = element.getAsJsonObject().deepCopy();
            int index = rounds.size();
            round.addProperty("state", index < current ? "已开抢" : index == current ? "抢购中" : "即将开始");
            round.addProperty("current", index == current);
            rounds.add(round);
        }
        return rounds;
    }

    private JsonObject login(String name, String password) throws ApiError {
        if (name == null || password == null || name.isEmpty() || password.isEmpty()) {
            throw new ApiError(400, "请输入用户名和密码");
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("name").getAsString().equals(name) && user.get("password").getAsString().equals(password)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("name", name);
                return answer;
            }
        }
        throw new ApiError(401, "用户名或密码错误");
    }

    private String user(Map<String, String> query) throws ApiError {
        String name = query.get("user");
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("name").getAsString().equals(name)) {
                return name;
            }
        }
        throw new ApiError(404, "unknown user " + name);
    }

    private JsonObject goodsById(String id) {
        for (JsonElement goods : data.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsString().equals(id)) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's favorite goods with the counts of all and of invalid ones. */
    private JsonObject favorites(String user) {
        JsonArray list = new JsonArray();
        int invalid = 0;
        for (JsonElement id : data.getAsJsonObject("favorites").getAsJsonArray(user)) {
            JsonObject goods = goodsById(id.getAsString());
            if (goods != null) {
                list.add(goods);
                invalid += goods.get("invalid").getAsBoolean() ? 1 : 0;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("all", list.size());
        answer.addProperty("invalid", invalid);
        answer.add("list", list);
        return answer;
    }

    private JsonObject deleteFavorites(String user, String ids) {
        JsonArray favorites = data.getAsJsonObject("favorites").getAsJsonArray(user);
        for (String id : ids.split(",")) {
            for (int i = favorites.size() - 1; i >= 0; i--) {
                if (favorites.get(i).getAsString().equals(id)) {
                    favorites.remove(i);
                }
            }
        }
        return favorites(user);
    }

    /** The coupons the user has used, summed per day (coupon_num in yuan, time the day's start). */
    private JsonObject couponTimes(String user) {
        TreeMap<Long, Long> perDay = new TreeMap<>();
        for (JsonElement element : data.getAsJsonArray("coupon_times")) {
            JsonObject use = element.getAsJsonObject();
            JsonObject goods = goodsById(use.get("goods").getAsString());
            if (use.get("user").getAsString().equals(user) && goods != null) {
                long day = use.get("time").getAsLong() / DAY_SECONDS * DAY_SECONDS;
                perDay.merge(day, goods.get("coupon").getAsLong(), Long::sum);
            }
        }
        JsonArray totalSaving = new JsonArray();
        for (Map.Entry<Long, Long> day : perDay.entrySet()) {
            JsonObject saving = new JsonObject();
            saving.addProperty("coupon_num", day.getValue());
            saving.addProperty("time", day.getKey());
            totalSaving.add(saving);
        }
        JsonObject payload = new JsonObject();
        payload.add("total_saving", totalSaving);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("server_time", System.currentTimeMillis() / 1000);
        answer.addProperty("page", 1);
        answer.addProperty("size", totalSaving.size());
        answer.addProperty("total", totalSaving.size());
        answer.add("data", payload);
        return answer;
    }

    /** A named link; "{keyword}" in its url becomes the URL-encoded keyword. */
    private JsonObject link(String name, String keyword) throws ApiError {
        JsonObject links = data.getAsJsonObject("links");
        if (name == null || !links.has(name)) {
            throw new ApiError(404, "unknown link " + name);
        }
        JsonObject link = links.getAsJsonObject(name).deepCopy();
        try {
            link.addProperty("url", link.get("url").getAsString().replace("{keyword}", URLEncoder.encode(keyword, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return link;
    }

    private File file(String name) throws ApiError {
        File file = new File(dataDir, new File(name).getName());
        if (!file.isFile()) {
            throw new ApiError(404, "no file " + name);
        }
        return file;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
