/*
 * Builds signed request parameters. The constructor adds platform, version and a time-based nonce,
 * and callers then add params and fields. query, mallParams or bookParams each sign every argument
 * with a different secret and return only the params map, while fields are read through fields().
 */
package com.miletro.school.model;

import com.miletro.school.app.GlobalContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.util.MD5Util;

public class RequestParams {
    private static final String MILETRO_SECRET = "YOUR_MILETRO_SECRET";
    private static final String MILETRO_MALL_SECRET = "YOUR_MILETRO_MALL_SECRET";
    private static final String MILETRO_BOOK_SECRET = "YOUR_MILETRO_BOOK_SECRET";
    private static final String PARAM_F = "F";
    private static final String PARAM_V = "V";
    private static final String PARAM_NONCESTR = "nonceStr";
    private static final String PARAM_KEY = "key";
    private static final String PARAM_SIGN = "sign";
    /**
     * params and fields are kept apart for returning, while arguments holds their union for
     * signing; a key added as both keeps its last value in arguments.
     */
    private Map<String, String> params;
    private Map<String, String> fields;
    private Map<String, String> arguments;

    public RequestParams() {
        fields = new HashMap<>();
        params = new HashMap<>();
        arguments = new HashMap<>();

        addParam(PARAM_F, "android");
        addParam(PARAM_V, GlobalContext.getInstance().getVersionName());
        addParam(PARAM_NONCESTR, String.valueOf(System.currentTimeMillis()));
    }

    public void addField(String key, String value) {
        // A null value is dropped from both maps, so it is neither returned nor signed.
        if (value != null) {
            fields.put(key, value);
            arguments.put(key, value);
        }
    }

    public void addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
            arguments.put(key, value);
        }
    }

    private String generateSign(String key) {
        //对所有参数进行字典排序
        ArrayList<String> arrayList = new ArrayList<>(arguments.keySet());
        // String sorting is case-sensitive, so keys F, V and nonceStr give
        // F=android&V=...&nonceStr=...& followed by key= and the secret.
        Collections.sort(arrayList);
        //以key=value拼接字符串
        StringBuilder builder = new StringBuilder();
        for (String field : arrayList) {
            builder.append(field);
            builder.append("=");
            builder.append(arguments.get(field));
            builder.append("&");
        }
        builder.append(PARAM_KEY);
        builder.append("=");
        builder.append(key);
        String md5Source = MD5Util.md5(builder.toString());
        // Keeps characters 3 to 26 of the digest, 24 in all, in upper case; a digest shorter than
        // 27 characters would throw.
        String signString = md5Source.substring(3, 27).toUpperCase();
        Logger.log("signString", signString);
        return signString;
    }

    public Map<String, String> query() {
        // sign is also added to arguments, so a second signing call on the same instance includes
        // the earlier sign in its input.
        addParam(PARAM_SIGN,generateSign(MILETRO_SECRET));
        return params;
    }
    public Map<String, String> mallParams() {
        addParam(PARAM_SIGN,generateSign(MILETRO_MALL_SECRET));
        return params;
    }
    public Map<String, String> bookParams() {
        addParam(PARAM_SIGN,generateSign(MILETRO_BOOK_SECRET));
        return params;
    }
    public Map<String, String> debug() {
        // Sets a literal sign without hashing anything.
        addParam(PARAM_SIGN,"debug");
        return params;
    }
    public Map<String, String> fields(){
        return fields;
    }

    public Map<String, String> noQuery(){
        return params;
    }
}
