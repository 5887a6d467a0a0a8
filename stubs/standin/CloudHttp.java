// Plain stand-in for the cloud REST API (not served here): the HTTP side of CloudStandIn, which
// reads a request (query, JSON body or multipart form) and writes a JSON reply.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class CloudHttp {
    static final Gson GSON = new Gson();

    private CloudHttp() {
    }

    /**
     * One endpoint: returns the reply's fields other than code, err_code and msg (usually
     * {"result": ...}), or throws Fail.
     */
    public interface Handler {
        JsonObject handle(Call call);
    }

    /**
     * An error reply: err_code is the code the app's screens test, extra holds top-level fields
     * some screens read on failure (e.g. third_part_info).
     */
    public static class Fail extends RuntimeException {
        public final int errCode;
        public final JsonObject extra = new JsonObject();

        public Fail(int errCode, String reason) {
            super(reason, null, false, false);
            this.errCode = errCode;
        }

        public Fail with(String key, Object value) {
            extra.add(key, GSON.toJsonTree(value));
            return this;
        }
    }

    /** One part of a multipart form. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A request as the handlers see it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Headers headers;
        public final Map<String, String> query;
        /** The JSON body, empty when there is none. */
        public final JsonObject body;
        /** The multipart form parts by name, empty when the body is not multipart. */
        public final Map<String, Part> parts;
        /** The signed-in account and its token; set for endpoints that need a login. */
        public CloudStandIn.Account account;
        public String token;

        Call(String method, String path, Headers headers, Map<String, String> query, JsonObject body,
             Map<String, Part> parts) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.query = query;
            this.body = body;
            this.parts = parts;
        }

        /** A query parameter, or null. */
        public String param(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        public boolean has(String name) {
            return body.has(name) && !body.get(name).isJsonNull();
        }

        /** A body field as text (numbers too), or null when absent or empty. */
        public String str(String name) {
            if (!has(name) || !body.get(name).isJsonPrimitive()) {
                return null;
            }
            String v = body.get(name).getAsString();
            return v.isEmpty() ? null : v;
        }

        /** A body field as a number; true/false count as 1/0; def when absent or not a number. */
        public int num(String name, int def) {
            if (!has(name) || !body.get(name).isJsonPrimitive()) {
                return def;
            }
            JsonPrimitive p = body.getAsJsonPrimitive(name);
            if (p.isBoolean()) {
                return p.getAsBoolean() ? 1 : 0;
            }
            Integer n = toInt(p.getAsString());
            return n == null ? def : n;
        }
    }

    public static Integer toInt(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** {"result": result}; a null result is left out. */
    public static JsonObject ok(Object result) {
        return obj("result", result);
    }

    /** A JSON object from key/value pairs; null values are left out. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v != null) {
                o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
            }
        }
        return o;
    }

    static Call read(HttpExchange ex) throws IOException {
        byte[] data = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        JsonObject body = new JsonObject();
        Map<String, Part> parts = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            parts = multipart(data, type);
        } else if (data.length > 0) {
            JsonElement e = new JsonParser().parse(new String(data, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                body = e.getAsJsonObject();
            }
        }
        return new Call(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestHeaders(),
                query(ex.getRequestURI().getRawQuery()), body, parts);
    }

    static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                q.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** Splits a multipart/form-data body at its boundary lines. */
    private static Map<String, Part> multipart(byte[] data, String contentType) {
        Map<String, Part> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int headStart = start + delimiter.length + 2;
            int next = indexOf(data, delimiter, headStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            Part p = new Part();
            for (String line : new String(data, headStart, headEnd - headStart, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            // The part's content ends with the CRLF that precedes the next boundary line.
            int from = headEnd + 4;
            int to = Math.max(from, next - 2);
            p.data = new byte[to - from];
            System.arraycopy(data, from, p.data, 0, p.data.length);
            if (p.name != null) {
                parts.put(p.name, p);
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        int i = header.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = header.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + name.length() + 3;
        int to = header.indexOf('"', from);
        return to < 0 ? null : header.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
