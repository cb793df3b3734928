// Stand-in backend (not part of the app): one parsed request, with helpers for the handlers. The
// app sends its keys in the query (RequestParams), as form fields (@FieldMap), as a text/JSON body
// (the same text also signed as the field "data"), or as a multipart file.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Request {

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final String method;
    final String path;
    final Map<String, String> query;
    final Map<String, String> form;
    final Map<String, Part> parts;
    final byte[] body;
    final String contentType;
    Map<String, String> pathParams = Collections.emptyMap();
    private final Users users;

    Request(String method, String path, String rawQuery, String contentType, byte[] body, Users users) {
        this.method = method;
        this.path = path;
        this.contentType = contentType == null ? "" : contentType;
        this.body = body;
        this.users = users;
        this.query = decodeForm(rawQuery);
        String type = this.contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form = decodeForm(new String(body, StandardCharsets.UTF_8));
            parts = Collections.emptyMap();
        } else if (type.startsWith("multipart/")) {
            form = Collections.emptyMap();
            parts = parseMultipart(body, boundary(this.contentType));
        } else {
            form = Collections.emptyMap();
            parts = Collections.emptyMap();
        }
    }

    /** A path parameter of the route, e.g. id of message/{id}/read. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A path parameter read as an int; PARAM_ERROR when it is none. */
    public int pathInt(String name) {
        try {
            return Integer.parseInt(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw new Reply.Failure("PARAM_ERROR", "参数错误: " + name);
        }
    }

    /** A key of the query or, failing that, of the form body; null when absent. */
    public String param(String key) {
        String value = query.get(key);
        return value != null ? value : form.get(key);
    }

    /** param(key), refusing with PARAM_ERROR when it is absent or empty. */
    public String require(String key) {
        String value = param(key);
        if (value == null || value.isEmpty()) {
            throw new Reply.Failure("PARAM_ERROR", "缺少参数: " + key);
        }
        return value;
    }

    /** require(key) read as an int. */
    public int requireInt(String key) {
        try {
            return Integer.parseInt(require(key).trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure("PARAM_ERROR", "参数错误: " + key);
        }
    }

    /** The page asked for (query "page"), 1 when absent. */
    public int page() {
        String value = param("page");
        try {
            return value == null ? 1 : Math.max(1, Integer.parseInt(value.trim()));
        } catch (NumberFormatException e) {
            throw new Reply.Failure("PARAM_ERROR", "参数错误: page");
        }
    }

    public Part part(String name) {
        return parts.get(name);
    }

    /** The text body when it is no form nor multipart (the app's @Body), else the query "data"; "" when neither. */
    public String text() {
        if (form.isEmpty() && parts.isEmpty() && body.length > 0) {
            return new String(body, StandardCharsets.UTF_8);
        }
        String data = query.get("data");
        return data == null ? "" : data;
    }

    /** text() read as a JSON object; PARAM_ERROR when it is none. */
    public JSONObject json() {
        String text = text().trim();
        try {
            JSONObject json = text.startsWith("{") ? JSON.parseObject(text) : null;
            if (json != null) {
                return json;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        throw new Reply.Failure("PARAM_ERROR", "请求数据格式错误");
    }

    /** The auth token sent (query "auth"), or null. */
    public String auth() {
        return param("auth");
    }

    /** The logged-in user; answers USER_NOT_LOGIN when auth is absent or unknown. */
    public Users.User user() {
        Users.User user = users.byAuth(auth());
        if (user == null) {
            throw new Reply.Failure("USER_NOT_LOGIN", "请先登录");
        }
        return user;
    }

    /** The user for routes open to guests: null without auth, USER_NOT_LOGIN for an unknown auth. */
    public Users.User userOrNull() {
        String auth = auth();
        return auth == null || auth.isEmpty() ? null : user();
    }

    /** The text that the app signed as the field "data" when it sent a text body. */
    String signedBody() {
        if (query.containsKey("data") || !form.isEmpty() || !parts.isEmpty() || body.length == 0) {
            return null;
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    static Map<String, String> decodeForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                return b.startsWith("\"") && b.endsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return null;
    }

    private static Map<String, Part> parseMultipart(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<>();
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break; // closing delimiter
            }
            headerStart += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerStart);
            if (headerEnd < 0 || next < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - (headerEnd + 4));
            if (name != null) {
                parts.put(name, new Part(name, filename, type, content.toByteArray()));
            }
            start = next + 2;
        }
        return parts;
    }

    /** The value of a quoted attribute of a Content-Disposition header (name="x"; filename="y"). */
    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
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
