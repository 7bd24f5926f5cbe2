/*
 * Stand-in for the app maker's announcements panel (the "SBP panel"), which can't be had here: an
 * HTTP server on 127.0.0.1 (free port) that keeps the announcements and which device has read which
 * in a JSON data file (announcements-data.json beside this file); read marks are written back to the
 * file it was started on. The app POSTs a JSON body to /announcements, signed as the app signs it:
 * sc = md5(a*salt*r*d) with d the current yyyy-MM and a/s the panel's API user and password from the
 * data file. Action "get_announcements" lists them with "seen" for the body's deviceid; action
 * "read_announcement" marks announcement_id read for that device. An announcement's created_on is
 * its "created_hours_ago" counted back from when the data was loaded.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

public final class AnnouncementsServer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final DateTimeFormatter CREATED_ON = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final File dataFile;
    private final JsonObject data;
    private final LocalDateTime loaded = LocalDateTime.now();
    private final HttpServer server;
    private int readRequests;

    private AnnouncementsServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.data = JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the data file (and writes read marks back into it). */
    public static AnnouncementsServer start(File dataFile) throws IOException {
        return new AnnouncementsServer(dataFile);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean isRead(String deviceId, String announcementId) {
        return readBy(deviceId).contains(new JsonPrimitive(announcementId));
    }

    /** How many signed read requests came in. */
    public synchronized int getReadRequests() {
        return readRequests;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            if (!ex.getRequestMethod().equals("POST") || !ex.getRequestURI().getPath().equals("/announcements")) {
                send(ex, 404, error("not found"));
                return;
            }
            JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String device = text(body, "deviceid");
            if (!signed(body)) {
                send(ex, 401, error("invalid signature"));
            } else if (device.isEmpty()) {
                send(ex, 400, error("no device id"));
            } else if (text(body, "action").equals("get_announcements")) {
                send(ex, 200, list(device));
            } else if (text(body, "action").equals("read_announcement")) {
                readRequests++;
                markRead(ex, device, text(body, "announcement_id"));
            } else {
                send(ex, 400, error("unknown action"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The app's signature: the panel's user and password, and md5 of user*salt*r*month for this month. */
    private boolean signed(JsonObject body) {
        String user = text(data, "api_username");
        String month = text(body, "d");
        return text(body, "a").equals(user) && text(body, "s").equals(text(data, "api_password"))
                && !text(body, "r").isEmpty() && month.equals(YearMonth.now().toString())
                && text(body, "sc").equals(md5(user + "*" + text(data, "salt") + "*" + text(body, "r") + "*" + month));
    }

    private JsonObject list(String device) {
        JsonArray read = readBy(device);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("announcements")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", a.get("id"));
            item.add("title", a.get("title"));
            item.add("message", a.get("message"));
            item.addProperty("seen", read.contains(a.get("id")) ? 1 : 0);
            item.addProperty("created_on", loaded.minusHours(a.get("created_hours_ago").getAsLong()).format(CREATED_ON));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", list);
        return answer;
    }

    private void markRead(HttpExchange ex, String device, String id) throws IOException {
        JsonElement known = null;
        for (JsonElement e : data.getAsJsonArray("announcements")) {
            if (text(e.getAsJsonObject(), "id").equals(id)) known = e.getAsJsonObject().get("id");
        }
        if (known == null) {
            send(ex, 404, error("unknown announcement"));
            return;
        }
        JsonArray read = readBy(device);
        if (!read.contains(known)) read.add(known);
        data.getAsJsonObject("read").add(device, read);
        Files.writeString(dataFile.toPath(), GSON.toJson(data));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        send(ex, 200, answer);
    }

    private JsonArray readBy(String device) {
        JsonElement read = data.getAsJsonObject("read").get(device);
        return read != null ? read.getAsJsonArray() : new JsonArray();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "error");
        o.addProperty("message", message);
        return o;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
