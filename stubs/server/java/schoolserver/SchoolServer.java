/*
 * Stand-in for the school's server, which is not to be had: a small working replacement that
 * serves every endpoint the app calls, computing each answer from the request and from the data
 * file school.json (stubs/server/data). It also serves the school directory
 * (get_school_info.php) and the files the app links to (<base_url>/uploads/...).
 * Run alone: see README; in tests: SchoolServer.start(port).
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SchoolServer {

    public static final int DEFAULT_PORT = 8642;

    /** One endpoint: computes the answer (a JSON array, or a whole page) from the request. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** What an endpoint gets: the query (or form or multipart) fields, uploaded files and the school's base URL. */
    public static class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new HashMap<>();
        public String baseUrl;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String fileName;
        public final byte[] bytes;

        public Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Files stored by uploads, by their path under uploads/. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** The address (path and query) of each request, in order. */
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private JsonObject data;

    private SchoolServer(int port) throws IOException {
        reset();
        Accounts.register(this);
        ClassRecords.register(this);
        Media.register(this);
        Fees.register(this);
        Assignments.register(this);
        Assessments.register(this);
        Learning.register(this);
        Notices.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("School server on http://127.0.0.1:" + port + "/ (Ctrl+C stops it)");
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads the data file and forgets uploads, so each test starts from the same school. */
    public synchronized void reset() {
        try (InputStream in = SchoolServer.class.getResourceAsStream("/school.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        uploads.clear();
        requested.clear();
    }

    public void add(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The data file's table (top-level array) of that name. */
    public JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The rows of a table whose field equals the value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject first(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The usual answer: an array whose first object carries result and message. */
    public static JsonArray answer(String result, String message) {
        JsonObject first = new JsonObject();
        first.addProperty("result", result);
        first.addProperty("message", message);
        JsonArray array = new JsonArray();
        array.add(first);
        return array;
    }

    /** A success answer carrying the rows under "list". */
    public static JsonArray list(List<JsonObject> rows, String message) {
        JsonArray array = answer(rows.isEmpty() ? "error" : "success", message);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(row.deepCopy());
        }
        array.get(0).getAsJsonObject().add("list", list);
        return array;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requested.add(exchange.getRequestURI().toString());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String[] parts = path.substring(1).split("/", 3);
            Request request = new Request();
            request.baseUrl = "http://" + host + "/" + parts[0];
            readQuery(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                readMultipart(exchange.getRequestBody().readAllBytes(), type, request);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                readQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), request.params);
            }
            if (path.equals("/get_school_info.php")) {
                send(exchange, 200, "application/json", Accounts.directory(this, "http://" + host).toString());
            } else if (parts.length == 3 && parts[1].equals("apihost") && endpoints.containsKey(parts[2])) {
                Object answer = endpoints.get(parts[2]).answer(request);
                boolean json = answer instanceof JsonElement;
                send(exchange, 200, json ? "application/json" : "text/html; charset=utf-8", answer.toString());
            } else if (parts.length == 3 && parts[1].equals("uploads")) {
                byte[] file = file(parts[2]);
                if (file == null) {
                    send(exchange, 404, "text/plain", "Not found");
                } else {
                    sendBytes(exchange, 200, contentType(parts[2]), file);
                }
            } else if (parts.length == 2 && endpoints.containsKey(parts[1])) {
                send(exchange, 200, "text/html; charset=utf-8", endpoints.get(parts[1]).answer(request).toString());
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** An uploaded file, or one from the data folder's uploads/. */
    private byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try (InputStream in = SchoolServer.class.getResourceAsStream("/uploads/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    private static void readQuery(String query, Map<String, String> params) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into text fields and files. */
    private static void readMultipart(byte[] body, String type, Request request) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (name == null) continue;
            if (fileName != null) {
                request.files.put(name, new Upload(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        sendBytes(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
