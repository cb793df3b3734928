// Stand-in backend (not part of the app): one answer of a route. Most answers are the envelope the
// app's HttpResult reads: {"code", "msg", "data", "is_end", "time", "type"}, code "SUCCESS" when
// the request succeeded; a few routes (the served files) answer raw bytes instead.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Reply {

    public static final String SUCCESS = "SUCCESS";
    /** The number of items of one page of a paged list. */
    public static final int PAGE_SIZE = 10;

    int status = 200;
    String code;
    String msg;
    Object data;
    boolean end;
    Integer time;
    String type;
    /** Raw answers: the bytes and their content type, no envelope. */
    byte[] bytes;
    String contentType;

    private Reply() {
    }

    /** A success without data. */
    public static Reply ok() {
        return ok(null);
    }

    /**
     * A success. data is written as JSON: a JSONObject/Map, a JSONArray/List, a String (the answers
     * the app reads as HttpResult<String> take a JSON text here: JSON.toJSONString(...)), a number.
     */
    public static Reply ok(Object data) {
        Reply reply = new Reply();
        reply.code = SUCCESS;
        reply.msg = "成功";
        reply.data = data;
        return reply;
    }

    /** A refusal: code is what the app compares ("USER_NOT_LOGIN", "INIT_PWD", ...), msg is shown to the user. */
    public static Reply fail(String code, String msg) {
        Reply reply = new Reply();
        reply.code = code;
        reply.msg = msg;
        return reply;
    }

    /**
     * Page page (from 1) of all, PAGE_SIZE items a page; is_end tells whether it is the last page.
     */
    public static Reply page(List<?> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        List<Object> items = new ArrayList<>();
        if (from < to) {
            items.addAll(all.subList(from, to));
        }
        return ok(items).end(to >= all.size());
    }

    /** Raw bytes (a served file), no envelope. */
    public static Reply bytes(String contentType, byte[] bytes) {
        Reply reply = new Reply();
        reply.contentType = contentType;
        reply.bytes = bytes;
        return reply;
    }

    /** An HTTP error status with the envelope (unknown path, wrong method, server fault). */
    static Reply http(int status, String code, String msg) {
        Reply reply = fail(code, msg);
        reply.status = status;
        return reply;
    }

    public Reply msg(String msg) {
        this.msg = msg;
        return this;
    }

    public Reply end(boolean end) {
        this.end = end;
        return this;
    }

    /** The envelope's time (else the server time in seconds); some answers carry a count there. */
    public Reply time(int time) {
        this.time = time;
        return this;
    }

    public Reply type(String type) {
        this.type = type;
        return this;
    }

    byte[] body() {
        if (bytes != null) {
            return bytes;
        }
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        envelope.put("is_end", end);
        envelope.put("time", time != null ? time : (int) (System.currentTimeMillis() / 1000));
        envelope.put("type", type);
        return JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    String type() {
        return bytes != null ? contentType : "application/json; charset=utf-8";
    }

    /**
     * Thrown from a handler (or a Request helper) to answer a refusal at once.
     */
    public static final class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }

        Reply reply() {
            return fail(code, getMessage());
        }
    }
}
