/* Stand-in for the app's own backend (ServerApi at NetWorkManager.HOST): answers every endpoint from
 * the seed file of the data folder and from in-memory state (members, shelves, reviews, ...), and
 * serves the covers, icons, uploads, the update apk and the share page. Plain JDK HTTP server + Gson. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: java backend.Backend [port (8080; 0 = any free port)] [data folder (stubs/backend/data)].
 * Binds 127.0.0.1 only. Every request is logged in one line; SMS codes are printed here too.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern DISPOSITION_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/backend/data");
        HttpServer http = start(port, data);
        System.out.println("backend on http://127.0.0.1:" + http.getAddress().getPort() + "/ with " + data.getAbsolutePath());
    }

    /** Loads the seed and starts the server on the loopback address; stop it with stop(0). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve(http, dataDir);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }

    /** Answers from now on from a state freshly loaded from the seed (the tests start each from it). */
    public static void serve(HttpServer http, File dataDir) throws IOException {
        Api api = new Api(new Store(dataDir), dataDir);
        try {
            http.removeContext("/");
        } catch (IllegalArgumentException none) {
            // the first time there is no handler yet
        }
        http.createContext("/", ex -> handle(api, ex));
    }

    /** One uploaded file of a multipart request. */
    static final class Part {
        final String name, filename, type;
        final byte[] body;

        Part(String name, String filename, String type, byte[] body) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * A request: path without the leading "/", the query, form and multipart text fields in one
     * map, the uploaded files, and the base URL ("http://host:port/") the client used.
     */
    static final class Req {
        final String method, path, base;
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();

        Req(String method, String path, String base) {
            this.method = method;
            this.path = path;
            this.base = base;
        }

        /** The field, or null when it was not sent (Retrofit leaves out null fields). */
        String get(String key) {
            return params.get(key);
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** A reply that is not JSON: a file, a picture or the share page. */
    static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private static void handle(Api api, HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            Req r = new Req(ex.getRequestMethod(), decode(ex.getRequestURI().getRawPath().replace("+", "%2B")).replaceFirst("^/+", ""), "http://" + host + "/");
            query(ex.getRequestURI().getRawQuery(), r.params);
            body(ex, r);
            System.out.println(log(r));
            Object out = api.dispatch(r);
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                send(ex, raw.code, raw.type, raw.body);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            // The client went away.
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(Api.reply(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // The client went away.
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** "POST /app/x k=v k2=v2 fileKey=<a.jpg 1234 B>", long values cut at 40 characters. */
    private static String log(Req r) {
        StringBuilder sb = new StringBuilder(r.method).append(" /").append(r.path);
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String v = e.getValue();
            sb.append(' ').append(e.getKey()).append('=').append(v.length() > 40 ? v.substring(0, 40) + "..." : v);
        }
        for (Part p : r.files) {
            sb.append(' ').append(p.name).append("=<").append(p.filename).append(' ').append(p.body.length).append(" B>");
        }
        return sb.toString();
    }

    private static void body(HttpExchange ex, Req r) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] b = readAll(ex.getRequestBody());
        if (type == null || b.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            query(new String(b, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(b, m.group(1), r);
        }
    }

    /**
     * Splits the body at "\r\n--boundary"; a part with a filename is a file, any other part a text
     * field (whatever its Content-Type: the app sends its fields as "multipart/form-data" parts).
     */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] all = new byte[body.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(body, 0, all, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(all, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= all.length || (all[start] == '-' && all[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(all, delim, start);
            int headEnd = indexOf(all, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(all, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(all, headEnd + 4, next);
            Matcher name = DISPOSITION_NAME.matcher(head);
            Matcher file = DISPOSITION_FILE.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                    r.files.add(new Part(name.group(1), file.group(1), t.find() ? t.group(1).trim() : "application/octet-stream", content));
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] what, int from) {
        outer:
        for (int i = from; i <= a.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (a[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static void query(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Form and query decoding ("+" is a space); the path is passed with its "+" escaped first. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
