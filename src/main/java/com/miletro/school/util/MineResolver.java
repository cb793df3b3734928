package com.miletro.school.util;

import android.content.Context;

/**
 * Resolves the resource names written in res/xml/mine_state (read by SettingXmlParser) to the
 * app's resources: icon = drawable name, title = string name, tag = id name.
 */
public class MineResolver {

    /**
     * Drawable id of the icon name; 0 if there is no such drawable.
     */
    public static int resolveIcon(Context context, String icon) {
        return identifier(context, icon, "drawable");
    }

    /**
     * View id of the tag name; the rows are told apart by it in MineAdapter. View.NO_ID (-1) if
     * there is no such id.
     */
    public static int resolveId(Context context, String tag) {
        int id = identifier(context, tag, "id");
        // getIdentifier returns 0 when there is no such id; it is mapped to NO_ID so a missing tag
        // never matches a real row.
        return id != 0 ? id : android.view.View.NO_ID;
    }

    /**
     * Text of the string name; the name itself when it is not a string resource.
     */
    public static String resolveTitle(Context context, String title) {
        int id = identifier(context, title, "string");
        // The fallback lets a title be written as plain text in the XML.
        return id != 0 ? context.getString(id) : title;
    }

    private static int identifier(Context context, String name, String type) {
        // A null name resolves as missing: icon 0, id NO_ID, and resolveTitle returns null.
        if (name == null) {
            return 0;
        }
        // trim() stops spaces or line breaks around the name in the XML from breaking the lookup.
        return context.getResources().getIdentifier(name.trim(), type, context.getPackageName());
    }
}
