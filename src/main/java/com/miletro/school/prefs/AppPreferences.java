package com.miletro.school.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miletro.school.R;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.RoomData;
import com.miletro.school.model.UserData;

/**
 * 偏好设置. Two files: "user" holds what belongs to the signed-in user (user, depot, room, market
 * flag, chosen location) and is emptied by clearAll on logout; "settings" holds the app's own
 * settings (server address, guide and agreement flags), which outlive a logout. Objects are
 * stored as fastjson JSON.
 */
public class AppPreferences {

    private static final String FILE_USER = "user";
    private static final String FILE_SETTINGS = "settings";

    private static final String KEY_USER = "user";
    private static final String KEY_DEPOT = "depot";
    private static final String KEY_ROOM = "room";
    private static final String KEY_SHOW_MARKET = "show_market";
    private static final String KEY_CHOICE_LOCATION = "choice_location";
    private static final String KEY_RECORD_TIME = "record_time";

    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_FIRST_OPEN = "first_open";
    private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";

    /**
     * MODE_PRIVATE limits both files to this app.
     */
    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(FILE_USER, Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(FILE_SETTINGS, Context.MODE_PRIVATE);
    }

    /**
     * Objects are read only from the user file. A missing or empty entry gives null, and text
     * fastjson cannot parse makes it throw.
     */
    private static <T> T readObject(Context context, String key, Class<T> clazz) {
        String json = user(context).getString(key, null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, clazz);
    }

    private static void writeObject(Context context, String key, Object value) {
        // A null value removes the entry.
        user(context).edit().putString(key, value == null ? null : JSON.toJSONString(value)).apply();
    }

    /**
     * 服务器地址, ending with "/"; R.string.base_url until one is set.
     */
    public static String getBaseUrl(Context context) {
        // The resource default is not written back, so it applies on every read until setBaseUrl
        // stores a value.
        return settings(context).getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        settings(context).edit().putString(KEY_BASE_URL, baseUrl).apply();
    }

    /**
     * Null when no user is stored, as before login or after clearAll.
     */
    public static UserData getUser(Context context) {
        return readObject(context, KEY_USER, UserData.class);
    }

    public static void saveUser(Context context, UserData user) {
        writeObject(context, KEY_USER, user);
    }

    /**
     * Null when no depot is stored, as after clearAll.
     */
    public static DepotData getDepot(Context context) {
        return readObject(context, KEY_DEPOT, DepotData.class);
    }

    public static void saveDepot(Context context, DepotData depot) {
        writeObject(context, KEY_DEPOT, depot);
    }

    public static void saveRoom(Context context, RoomData room) {
        writeObject(context, KEY_ROOM, room);
    }

    /**
     * 是否显示商城, as the server last said; false until it has.
     */
    public static boolean isShowMarket(Context context) {
        return user(context).getBoolean(KEY_SHOW_MARKET, false);
    }

    public static void setShowMarket(Context context, boolean showMarket) {
        user(context).edit().putBoolean(KEY_SHOW_MARKET, showMarket).apply();
    }

    /**
     * 保存用户选择的库房ID
     */
    public static void saveChoiceLocation(Context context, int depotId) {
        // Kept in the user file, so clearAll drops the chosen depot along with the user.
        user(context).edit().putInt(KEY_CHOICE_LOCATION, depotId).apply();
    }

    /**
     * 记录进入个人中心的时间
     */
    public static void record(Context context) {
        // Stores epoch milliseconds; each call overwrites the previous time.
        user(context).edit().putLong(KEY_RECORD_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * True once the guide has been finished (GuideActivity sets it).
     */
    public static boolean isFirstOpen(Context context) {
        return settings(context).getBoolean(KEY_FIRST_OPEN, false);
    }

    public static void setFirstOpen(Context context, boolean firstOpen) {
        settings(context).edit().putBoolean(KEY_FIRST_OPEN, firstOpen).apply();
    }

    public static boolean isAgreementAccepted(Context context) {
        // False until accepted. It is kept across logout because it lives in the settings file.
        return settings(context).getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }

    public static void setAgreementAccepted(Context context, boolean accepted) {
        settings(context).edit().putBoolean(KEY_AGREEMENT_ACCEPTED, accepted).apply();
    }

    /**
     * 清空用户偏好设置 (the "settings" file stays).
     */
    public static void clearAll(Context context) {
        // apply writes to disk in the background, but reads in this process see the cleared values
        // at once.
        user(context).edit().clear().apply();
    }
}
