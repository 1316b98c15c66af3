/*
 * Stand-in for the app's servers (the JSON API, the upload host and the .asmx services), which
 * cannot be reached here. It is not their code: it keeps its own state, loaded from
 * stubs/seed.json, answers the app's calls from that state and changes it as they ask.
 * Start alone: see main(); tests start it in-process on 127.0.0.1 and a free port.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StandInServer {

    /** One JSON action: reads the request, returns the reply body or throws a refusal. */
    public interface JsonAction {
        JsonObject handle(Request request) throws Refusal;
    }

    /** One .asmx action: reads the form fields, returns the XML reply. */
    public interface AsmxAction {
        String handle(Map<String, String> form);
    }

    /** Web pages: the HTML for a GET of this path, or null when it is not one of them. */
    public interface PageAction {
        String handle(String path);
    }

    /** A reply with a code other than 1000; the app shows desc. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** A JSON call: the envelope, its body, and the logged-in staff (null before login). */
    public static class Request {
        public JsonObject envelope;
        public JsonObject body;
        public JsonObject staff;
        public final Map<String, String> replyHeaders = new HashMap<>();
        /** The files of a multipart request, by part name (its other parts are in body). */
        public final Map<String, byte[]> files = new HashMap<>();

        public String string(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public long number(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
        }
    }

    /** The state: the seed data, then what the calls change. */
    public final JsonObject data;
    /** session token -> staffId */
    public final Map<String, Long> sessions = new HashMap<>();
    /** phone -> SMS code last sent to it */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Stored files served back by GET: path -> bytes */
    public final Map<String, byte[]> files = new HashMap<>();

    private final Map<String, JsonAction> jsonActions = new LinkedHashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private final Map<String, AsmxAction> asmxActions = new LinkedHashMap<>();
    private final List<PageAction> pageActions = new ArrayList<>();
    private final Random random = new Random();
    /** The seed file's folder: GET /files/... serves the files under its files/ folder. */
    private final File seedDir;
    private HttpServer server;

    public StandInServer(File seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        seedDir = seed.getAbsoluteFile().getParentFile();
        new AccountActions(this).register();
        new ConfigActions(this).register();
        new HomeActions(this).register();
        new AbsenceActions(this).register();
        new ContactActions(this).register();
        new PublishActions(this).register();
        new NoticeActions(this).register();
        // after NoticeActions: its addComment.do hands the notices' comment type on to NoticeActions
        new AlbumActions(this).register();
        new RecipeActions(this).register();
        new InteractionActions(this).register();
    }

    /** Serves POST /app/PATH (PATH like "common/client/getVersion.do"). */
    public void json(String path, boolean loginRequired, JsonAction action) {
        jsonActions.put("/app/" + path, action);
        needsLogin.put("/app/" + path, loginRequired);
    }

    /** The action serving POST /app/PATH so far, or null. */
    public JsonAction action(String path) {
        return jsonActions.get("/app/" + path);
    }

    /** Serves POST .../SERVICE.asmx/ACTION under any host and version prefix. */
    public void asmx(String serviceAndAction, AsmxAction action) {
        asmxActions.put(serviceAndAction, action);
    }

    /** Serves GET of web pages. */
    public void pages(PageAction action) {
        pageActions.add(action);
    }

    private String page(String path) {
        for (PageAction action : pageActions) {
            String html = action.handle(path);
            if (html != null) {
                return html;
            }
        }
        return null;
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonAction json = jsonActions.get(path);
            int asmxAt = path.indexOf(".asmx/");
            AsmxAction asmx = asmxAt < 0 ? null : asmxActions.get(path.substring(path.lastIndexOf('/', asmxAt) + 1));
            if (json != null) {
                Request request = new Request();
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9), request);
                    text = "";
                }
                String reply = answer(path, json, request, text, exchange.getRequestHeaders().getFirst("Ixsatia-Token"));
                for (Map.Entry<String, String> header : request.replyHeaders.entrySet()) {
                    exchange.getResponseHeaders().add(header.getKey(), header.getValue());
                }
                send(exchange, 200, "application/json;charset=utf-8", reply);
            } else if (asmx != null) {
                send(exchange, 200, "text/xml; charset=utf-8", asmx.handle(parseForm(text)));
            } else if ("GET".equals(exchange.getRequestMethod()) && files.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", files.get(path));
            } else if ("GET".equals(exchange.getRequestMethod()) && page(path) != null) {
                send(exchange, 200, "text/html; charset=utf-8", page(path));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")
                    && !path.contains("..") && new File(seedDir, path).isFile()) {
                send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                        Files.readAllBytes(new File(seedDir, path).toPath()));
            } else {
                send(exchange, 404, "text/plain", "no such action: " + path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private String answer(String path, JsonAction action, Request request, String text, String token) {
        JsonObject reply = new JsonObject();
        try {
            request.envelope = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            JsonElement body = request.envelope.get("body");
            if (request.body == null) {
                request.body = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            }
            if (token == null && request.envelope.has("session")) {
                token = request.envelope.get("session").getAsString();
            }
            Long staffId = token == null ? null : sessions.get(token);
            request.staff = staffId == null ? null : staff(staffId);
            if (request.staff == null && needsLogin.get(path)) {
                throw new Refusal(1002, "Please log in again");
            }
            reply.addProperty("code", 1000);
            reply.addProperty("desc", "success");
            reply.add("body", action.handle(request));
        } catch (Refusal r) {
            reply.addProperty("code", r.code);
            reply.addProperty("desc", r.getMessage());
        }
        return new Gson().toJson(reply);
    }

    /** Staff member by id, or null. */
    public JsonObject staff(long staffId) {
        for (JsonElement e : data.getAsJsonArray("staff")) {
            if (e.getAsJsonObject().get("staffId").getAsLong() == staffId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new session token for this staff member. */
    public String openSession(long staffId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, staffId);
        return token;
    }

    public String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Page (1-based) of the items, size items a page. */
    public static JsonArray page(JsonArray items, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < items.size() && result.size() < size; i++) {
            result.add(items.get(i));
        }
        return result;
    }

    /** The .asmx reply that the app reads as ReturnType (0 = done) and Message. */
    public static String returnResult(int type, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ReturnResult xmlns=\"http://tempuri.org/\"><ReturnType>"
                + type + "</ReturnType><Message>" + escape(message) + "</Message></ReturnResult>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** MD5 as lower-case hex, applied five times, each char taken as one byte: what the app sends. */
    public static String md5Times5(String plain) {
        try {
            String result = plain;
            for (int round = 0; round < 5; round++) {
                char[] chars = result.toCharArray();
                byte[] bytes = new byte[chars.length];
                for (int i = 0; i < chars.length; i++) {
                    bytes[i] = (byte) chars[i];
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                result = hex.toString();
            }
            return result;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Splits a multipart/form-data body: file parts go to request.files, the others to request.body. */
    static void parseMultipart(byte[] raw, String boundary, Request request) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        request.body = new JsonObject();
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            String value = part.substring(headerEnd + 4, part.length() - 2);
            int fileAt = headers.indexOf("filename=\"");
            if (fileAt >= 0) {
                request.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                request.body.addProperty(name, headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10)));
            } else {
                request.body.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port, default 8080] [seed file, default stubs/seed.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File seed = new File(args.length > 1 ? args[1] : "stubs/seed.json");
        String base = new StandInServer(seed).start(port);
        System.out.println("Stand-in server at " + base + " (set -Dleaderhelper.server=" + base + ")");
    }
}
