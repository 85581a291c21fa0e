/* Stand-in for the ad server of the ad SDK (002_adsdk): answers POST /ad with the ad kept for each
 * slot in the data folder (or with none), serves the slot files with Range support under /file/,
 * and counts the impression/click trackers under /track. Plain JDK HTTP server + Gson. */
package adserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: java adserver.AdServer [port (8081)] [data folder (stubs/adserver/data)]. Each slot is a
 * folder data/&lt;slot_id&gt;/ with slot.json (kind, click action, landing file, texts, images,
 * ext), the HTML template, the images and any other file it serves.
 */
public class AdServer {
    private static final Gson gson = new Gson();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    // Files go out in 1 KiB pieces 50 ms apart (about 20 KiB/s), so a download can be watched
    // (and paused) while it runs.
    private static final int CHUNK = 1024;
    private static final int CHUNK_PAUSE_MS = 50;

    // Tracker fetches per "slot ev", over every server of this process.
    private static final Map<String, AtomicInteger> tracks = new ConcurrentHashMap<>();

    private final File data;

    private AdServer(File data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        File data = new File(args.length > 1 ? args[1] : "stubs/adserver/data");
        start(port, data);
        System.out.println("ad server on http://127.0.0.1:" + port + "/ with " + data.getAbsolutePath());
    }

    /**
     * Starts the server on the loopback address; stop it with stop(0).
     */
    public static HttpServer start(int port, File data) throws IOException {
        AdServer s = new AdServer(data);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/ad", s.handler(s::ad));
        http.createContext("/file/", s.handler(s::file));
        http.createContext("/track", s.handler(s::track));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return http;
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private HttpHandler handler(Handler h) {
        return ex -> {
            try {
                h.handle(ex);
            } catch (IOException e) {
                // The client went away (e.g. after reading only the headers of a range probe).
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        };
    }

    /**
     * {"app":..,"ads":[{"slot_id":..,"type":..}]} -> {"slots":[{"slot_id":..,"ext":{..},"ads":[Adm]}]};
     * "ads" is empty when the slot is unknown or kept for another kind.
     */
    private void ad(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        JsonObject req;
        try (Reader r = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            req = JsonParser.parseReader(r).getAsJsonObject();
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        JsonArray slots = new JsonArray();
        for (JsonElement e : req.getAsJsonArray("ads")) {
            JsonObject item = e.getAsJsonObject();
            String slotId = item.get("slot_id").getAsString();
            String type = item.has("type") ? item.get("type").getAsString() : null;
            JsonObject slot = new JsonObject();
            slot.addProperty("slot_id", slotId);
            JsonArray ads = new JsonArray();
            JsonObject kept = kept(slotId);
            if (kept != null && kept.get("type").getAsString().equals(type)) {
                ads.add(adm(slotId, kept, base));
                if (kept.has("ext")) slot.add("ext", kept.get("ext"));
            }
            slot.add("ads", ads);
            slots.add(slot);
            System.out.println("ad request " + slotId + " (" + type + "): " + (ads.size() == 0 ? "no ad" : "1 ad"));
        }
        JsonObject resp = new JsonObject();
        resp.add("slots", slots);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * slot.json of the slot, or null when there is none. A slot id must be a plain folder name.
     */
    private JsonObject kept(String slotId) throws IOException {
        if (!slotId.matches("[A-Za-z0-9_.-]+") || slotId.startsWith(".")) return null;
        File f = new File(new File(data, slotId), "slot.json");
        if (!f.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject adm(String slotId, JsonObject kept, String base) throws IOException {
        File dir = new File(data, slotId);
        String files = base + "file/" + slotId + "/";
        JsonObject adm = new JsonObject();
        adm.addProperty("action", kept.get("action").getAsInt());
        adm.addProperty("landing_url", files + kept.get("landing").getAsString());
        if (kept.has("deep_link")) adm.addProperty("deep_link", kept.get("deep_link").getAsString());
        adm.addProperty("format_id", kept.get("format_id").getAsInt());
        JsonArray assets = new JsonArray();
        if (kept.has("template")) {
            JsonObject a = new JsonObject();
            a.addProperty("strmat", new String(Files.readAllBytes(new File(dir, kept.get("template").getAsString()).toPath()), StandardCharsets.UTF_8));
            assets.add(a);
        }
        if (kept.has("texts")) {
            for (Map.Entry<String, JsonElement> t : kept.getAsJsonObject("texts").entrySet()) {
                JsonObject text = new JsonObject();
                text.addProperty("name", t.getKey());
                text.addProperty("content", t.getValue().getAsString());
                JsonObject a = new JsonObject();
                a.add("text", text);
                assets.add(a);
            }
        }
        if (kept.has("images")) {
            for (Map.Entry<String, JsonElement> i : kept.getAsJsonObject("images").entrySet()) {
                String fname = i.getValue().getAsString();
                BufferedImage img = ImageIO.read(new File(dir, fname));
                JsonObject image = new JsonObject();
                image.addProperty("name", i.getKey());
                image.addProperty("url", files + fname);
                image.addProperty("mime", mime(fname));
                image.addProperty("w", img.getWidth());
                image.addProperty("h", img.getHeight());
                JsonObject a = new JsonObject();
                a.add("image", image);
                assets.add(a);
            }
        }
        adm.add("assets", assets);
        adm.add("imp_tracker", tracker(base, slotId, "imp"));
        adm.add("clk_tracker", tracker(base, slotId, "clk"));
        return adm;
    }

    private static JsonArray tracker(String base, String slotId, String ev) {
        JsonArray a = new JsonArray();
        a.add(base + "track?slot=" + slotId + "&ev=" + ev);
        return a;
    }

    /**
     * GET /file/&lt;slot&gt;/&lt;name&gt;: the whole file (200) or, for "Range: bytes=a-" or
     * "bytes=a-b", that part (206; b past the end means the end); 416 when a is past the end.
     */
    private void file(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        // "", "file", slot, name
        if (parts.length != 4 || parts[2].startsWith(".") || parts[3].startsWith(".")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        File f = new File(new File(data, parts[2]), parts[3]);
        if (!f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        long length = f.length();
        long from = 0, to = length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches()) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(Long.parseLong(m.group(2)), length - 1);
            if (from >= length || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", mime(f.getName()));
        long count = to - from + 1;
        ex.sendResponseHeaders(code, count > 0 ? count : -1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[CHUNK];
            while (count > 0) {
                int len = in.read(buf, 0, (int) Math.min(buf.length, count));
                if (len < 0) break;
                out.write(buf, 0, len);
                out.flush();
                count -= len;
                if (count > 0) pause();
            }
        }
    }

    /**
     * GET /track?slot=..&ev=imp|clk: counted per slot and event, and printed.
     */
    private void track(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        String slot = null, ev = null;
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i < 0) continue;
                String v = URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                if (kv.startsWith("slot=")) slot = v;
                if (kv.startsWith("ev=")) ev = v;
            }
        }
        if (slot == null || ev == null) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        int n = tracks.computeIfAbsent(slot + " " + ev, k -> new AtomicInteger()).incrementAndGet();
        System.out.println("track " + slot + " " + ev + " #" + n);
        send(ex, 204, "text/plain", new byte[0]);
    }

    /**
     * How many times the tracker of the slot for ev ("imp" or "clk") has been fetched.
     */
    public static int tracked(String slot, String ev) {
        AtomicInteger n = tracks.get(slot + " " + ev);
        return n == null ? 0 : n.get();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void pause() {
        try {
            Thread.sleep(CHUNK_PAUSE_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
