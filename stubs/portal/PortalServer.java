/*
 * Stand-in for the IPTV provider's portal (an Xtream-Codes-style player_api.php server, plus the
 * OneStream API), which can't be had here. A small HTTP server on 127.0.0.1 (free port) that
 * reads its accounts and content from a JSON data file (portal-data.json beside this file) and
 * computes each answer from the request: account check, category filter, ids, and the EPG laid
 * out around the current time (the schedule starts at the top of the hour the data was loaded).
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PortalServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter EPG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z");

    private final JsonObject data;
    private final ZoneId zone;
    private final List<Programme> programmes = new ArrayList<>();
    private final Map<String, String> oneStreamTokens = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;

    /** One programme of the EPG, with its times laid out at load. */
    private static final class Programme {
        String id, epgId, channelId, lang, title, description;
        long start, stop;
    }

    private PortalServer(JsonObject data) throws IOException {
        this.data = data;
        this.zone = ZoneId.of(data.getAsJsonObject("server_info").get("timezone").getAsString());
        layOutProgrammes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PortalServer start(File dataFile) throws IOException {
        try (InputStream in = new FileInputStream(dataFile)) {
            return start(in);
        }
    }

    public static PortalServer start(InputStream in) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        return new PortalServer(data);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void layOutProgrammes() {
        long now = Instant.now().getEpochSecond();
        long anchor = now - now % 3600;
        int id = 1;
        for (JsonElement e : data.getAsJsonArray("epg")) {
            JsonObject channel = e.getAsJsonObject();
            long t = anchor + channel.get("start_offset_minutes").getAsLong() * 60;
            for (JsonElement pe : channel.getAsJsonArray("programmes")) {
                JsonObject p = pe.getAsJsonObject();
                Programme programme = new Programme();
                programme.id = String.valueOf(id++);
                programme.epgId = channel.get("epg_id").getAsString();
                programme.channelId = channel.get("channel_id").getAsString();
                programme.lang = channel.get("lang").getAsString();
                programme.title = p.get("title").getAsString();
                programme.description = p.get("description").getAsString();
                programme.start = t;
                t += p.get("minutes").getAsLong() * 60;
                programme.stop = t;
                programmes.add(programme);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/player_api.php") && method.equals("GET")) {
                playerApi(ex, query);
            } else if (path.equals("/xmltv.php") && method.equals("GET")) {
                xmltv(ex, query);
            } else if (path.equals("/onestream/login") && method.equals("POST")) {
                oneStreamLogin(ex);
            } else if (path.equals("/onestream/user_info") && method.equals("GET")) {
                oneStreamUserInfo(ex);
            } else {
                // Any other path answers 404, and that includes the /live/, /movie/ and /series/
                // stream paths that a player_api.php portal plays media from, so this server hands
                // out account, list and EPG data but no playable stream.
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    // ---- player_api.php ----

    private void playerApi(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject account = findAccount(q.get("username"), q.get("password"));
        String action = q.get("action");
        if (action == null || action.isEmpty()) {
            if (account == null) {
                sendJson(ex, 200, denied());
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("user_info", userInfo(account));
            answer.add("server_info", serverInfo(ex));
            sendJson(ex, 200, answer);
            return;
        }
        if (account == null || !isActive(account)) {
            sendJson(ex, 401, denied());
            return;
        }
        String categoryId = q.get("category_id");
        switch (action) {
            case "get_live_categories":
                sendJson(ex, 200, data.get("live_categories"));
                break;
            case "get_vod_categories":
                sendJson(ex, 200, data.get("vod_categories"));
                break;
            case "get_series_categories":
                sendJson(ex, 200, data.get("series_categories"));
                break;
            case "get_live_streams":
                sendJson(ex, 200, byCategory(data.getAsJsonArray("live_streams"), categoryId));
                break;
            case "get_vod_streams":
                sendJson(ex, 200, byCategory(data.getAsJsonArray("vod_streams"), categoryId));
                break;
            case "get_series":
                sendJson(ex, 200, byCategory(data.getAsJsonArray("series"), categoryId));
                break;
            case "get_series_info":
                sendJson(ex, 200, seriesInfo(q.get("series_id")));
                break;
            case "get_vod_info":
                sendJson(ex, 200, vodInfo(q.get("vod_id")));
                break;
            case "get_short_epg":
                sendJson(ex, 200, epgListings(q.get("stream_id"), false, parsePositive(q.get("limit"), 4)));
                break;
            case "get_simple_data_table":
                sendJson(ex, 200, epgListings(q.get("stream_id"), true, Integer.MAX_VALUE));
                break;
            default:
                JsonObject error = new JsonObject();
                error.addProperty("error", "unknown action " + action);
                sendJson(ex, 400, error);
        }
    }

    private JsonObject findAccount(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("username").getAsString().equals(username) && a.get("password").getAsString().equals(password)) return a;
        }
        return null;
    }

    private static boolean isActive(JsonObject account) {
        return "Active".equals(account.get("status").getAsString());
    }

    private static JsonObject denied() {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("auth", 0);
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        return answer;
    }

    private JsonObject userInfo(JsonObject account) {
        JsonObject info = new JsonObject();
        info.addProperty("username", account.get("username").getAsString());
        info.addProperty("password", account.get("password").getAsString());
        info.addProperty("message", data.get("message").getAsString());
        info.addProperty("auth", 1);
        for (Map.Entry<String, JsonElement> m : account.entrySet()) {
            if (!info.has(m.getKey())) info.add(m.getKey(), m.getValue().deepCopy());
        }
        return info;
    }

    /** The stored server settings, with the address and port this request reached. */
    private JsonObject serverInfo(HttpExchange ex) {
        JsonObject info = new JsonObject();
        info.addProperty("url", ex.getLocalAddress().getAddress().getHostAddress());
        info.addProperty("port", String.valueOf(ex.getLocalAddress().getPort()));
        for (Map.Entry<String, JsonElement> m : data.getAsJsonObject("server_info").entrySet()) {
            info.add(m.getKey(), m.getValue().deepCopy());
        }
        Instant now = Instant.now();
        info.addProperty("timestamp_now", now.getEpochSecond());
        info.addProperty("time_now", EPG_TIME.format(now.atZone(zone)));
        return info;
    }

    private static JsonArray byCategory(JsonArray items, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) return items;
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (categoryId.equals(e.getAsJsonObject().get("category_id").getAsString())) out.add(e);
        }
        return out;
    }

    private static JsonObject findById(JsonArray items, String idField, String id) {
        if (id == null) return null;
        for (JsonElement e : items) {
            if (id.equals(e.getAsJsonObject().get(idField).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject seriesInfo(String seriesId) {
        JsonObject answer = new JsonObject();
        JsonArray seasons = new JsonArray();
        JsonObject info = new JsonObject();
        JsonObject episodes = new JsonObject();
        JsonObject series = findById(data.getAsJsonArray("series"), "series_id", seriesId);
        JsonObject stored = seriesId == null ? null : data.getAsJsonObject("series_info").getAsJsonObject(seriesId);
        if (series != null) {
            for (Map.Entry<String, JsonElement> m : series.entrySet()) {
                if (!m.getKey().equals("num") && !m.getKey().equals("series_id")) info.add(m.getKey(), m.getValue().deepCopy());
            }
        }
        if (series != null && stored != null) {
            episodes = stored.getAsJsonObject("episodes").deepCopy();
            for (JsonElement e : stored.getAsJsonArray("seasons")) {
                JsonObject season = e.getAsJsonObject().deepCopy();
                JsonArray list = episodes.getAsJsonArray(season.get("season_number").getAsString());
                season.addProperty("episode_count", list == null ? 0 : list.size());
                seasons.add(season);
            }
        }
        answer.add("seasons", seasons);
        answer.add("info", info);
        answer.add("episodes", episodes);
        return answer;
    }

    private JsonObject vodInfo(String vodId) {
        JsonObject answer = new JsonObject();
        JsonObject info = new JsonObject();
        JsonObject movieData = new JsonObject();
        JsonObject stream = findById(data.getAsJsonArray("vod_streams"), "stream_id", vodId);
        if (stream != null) {
            JsonObject stored = data.getAsJsonObject("vod_info").getAsJsonObject(vodId);
            if (stored != null) info = stored.deepCopy();
            for (String key : new String[]{"stream_id", "name", "added", "category_id", "container_extension", "custom_sid", "direct_source"}) {
                if (stream.has(key)) movieData.add(key, stream.get(key).deepCopy());
            }
        }
        answer.add("info", info);
        answer.add("movie_data", movieData);
        return answer;
    }

    /**
     * The channel's programmes: upcoming ones (now playing first) up to limit, or, for the
     * archive table, those that ended within the channel's archive window.
     */
    private JsonObject epgListings(String streamId, boolean archivedOnly, int limit) {
        JsonArray listings = new JsonArray();
        JsonObject stream = findById(data.getAsJsonArray("live_streams"), "stream_id", streamId);
        String channelId = stream == null ? "" : stream.get("epg_channel_id").getAsString();
        if (!channelId.isEmpty()) {
            long now = Instant.now().getEpochSecond();
            boolean archive = stream.get("tv_archive").getAsInt() == 1;
            long archiveFrom = now - stream.get("tv_archive_duration").getAsLong() * 86400;
            for (Programme p : programmes) {
                if (!p.channelId.equals(channelId)) continue;
                boolean hasArchive = archive && p.stop <= now && p.start >= archiveFrom;
                if (archivedOnly ? !hasArchive : p.stop <= now) continue;
                if (listings.size() >= limit) break;
                JsonObject l = new JsonObject();
                l.addProperty("id", p.id);
                l.addProperty("epg_id", p.epgId);
                l.addProperty("title", base64(p.title));
                l.addProperty("lang", p.lang);
                l.addProperty("start", EPG_TIME.format(Instant.ofEpochSecond(p.start).atZone(zone)));
                l.addProperty("end", EPG_TIME.format(Instant.ofEpochSecond(p.stop).atZone(zone)));
                l.addProperty("description", base64(p.description));
                l.addProperty("channel_id", p.channelId);
                l.addProperty("start_timestamp", String.valueOf(p.start));
                l.addProperty("stop_timestamp", String.valueOf(p.stop));
                l.addProperty("now_playing", p.start <= now && now < p.stop ? 1 : 0);
                l.addProperty("has_archive", hasArchive ? 1 : 0);
                listings.add(l);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- xmltv.php ----

    private void xmltv(HttpExchange ex, Map<String, String> q) throws IOException {
        JsonObject account = findAccount(q.get("username"), q.get("password"));
        if (account == null || !isActive(account)) {
            send(ex, 401, "text/plain", "Unauthorized");
            return;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"portal\">\n");
        for (JsonElement e : data.getAsJsonArray("live_streams")) {
            JsonObject s = e.getAsJsonObject();
            String channelId = s.get("epg_channel_id").getAsString();
            if (channelId.isEmpty()) continue;
            xml.append("  <channel id=\"").append(xmlEscape(channelId)).append("\">\n    <display-name>")
                    .append(xmlEscape(s.get("name").getAsString())).append("</display-name>\n");
            String icon = s.get("stream_icon").getAsString();
            if (!icon.isEmpty()) xml.append("    <icon src=\"").append(xmlEscape(icon)).append("\"/>\n");
            xml.append("  </channel>\n");
        }
        for (Programme p : programmes) {
            xml.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p.start).atZone(zone)))
                    .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond(p.stop).atZone(zone)))
                    .append("\" channel=\"").append(xmlEscape(p.channelId)).append("\">\n")
                    .append("    <title lang=\"").append(xmlEscape(p.lang)).append("\">").append(xmlEscape(p.title)).append("</title>\n")
                    .append("    <desc lang=\"").append(xmlEscape(p.lang)).append("\">").append(xmlEscape(p.description)).append("</desc>\n")
                    .append("  </programme>\n");
        }
        xml.append("</tv>\n");
        send(ex, 200, "application/xml; charset=utf-8", xml.toString());
    }

    private static String xmlEscape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- OneStream API ----

    private void oneStreamLogin(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        String username;
        String password;
        if (body.startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            username = json.has("username") ? json.get("username").getAsString() : null;
            password = json.has("password") ? json.get("password").getAsString() : null;
        } else {
            Map<String, String> form = parseForm(body);
            username = form.get("username");
            password = form.get("password");
        }
        JsonObject account = findAccount(username, password);
        String token = "";
        if (account != null && isActive(account)) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) hex.append(String.format("%02x", b));
            token = hex.toString();
            oneStreamTokens.put(token, username);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        sendJson(ex, 200, answer);
    }

    private void oneStreamUserInfo(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        String username = header != null && header.startsWith("Bearer ") ? oneStreamTokens.get(header.substring(7).trim()) : null;
        JsonObject account = null;
        if (username != null) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                if (e.getAsJsonObject().get("username").getAsString().equals(username)) account = e.getAsJsonObject();
            }
        }
        JsonObject userInfo = new JsonObject();
        if (account == null) {
            userInfo.addProperty("auth", 0);
        } else {
            userInfo.addProperty("auth", 1);
            userInfo.addProperty("status", account.get("status").getAsString());
            userInfo.addProperty("username", username);
            userInfo.addProperty("message", data.get("message").getAsString());
            JsonElement exp = account.get("exp_date");
            userInfo.addProperty("expire_at", exp == null || exp.isJsonNull() ? null : Instant.ofEpochSecond(exp.getAsLong()).toString());
            userInfo.addProperty("active_connections", account.get("active_cons").getAsString());
            userInfo.addProperty("created_at", Instant.ofEpochSecond(account.get("created_at").getAsLong()).toString());
            userInfo.addProperty("max_connections", account.get("max_connections").getAsString());
            userInfo.add("allowed_output_formats", account.get("allowed_output_formats").deepCopy());
        }
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("time_zone", zone.getId());
        JsonObject answer = new JsonObject();
        answer.add("user_info", userInfo);
        answer.add("server_info", serverInfo);
        sendJson(ex, 200, answer);
    }

    // ---- helpers ----

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static int parsePositive(String s, int fallback) {
        try {
            int n = Integer.parseInt(s);
            return n > 0 ? n : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body));
    }

    private static void send(HttpExchange ex, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
