/*
 * Turns a settings XML resource into a list of SettingData entries by walking pull-parser events:
 * each section element becomes one entry filled from its icon, title and tag children, and each
 * divide element becomes a null placeholder. Entries keep document order, so a section titled "A",
 * a divide and a section titled "B" give [A, null, B].
 */
package com.miletro.school.util;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;

import com.miletro.school.model.SettingData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingXmlParser {

    /**
     * 解析设置页的 XML 资源,null 元素表示分隔线
     */
    public static List<SettingData> parseSettingXml(Context context, @XmlRes int xml) {
        List<SettingData> list = null;

        SettingData data = null;
        XmlResourceParser resourceParser = context.getResources().getXml(xml);
        try {
            int eventType = resourceParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only after START_DOCUMENT, so a failure before that
                        // returns null.
                        list = new ArrayList<>();
                        break;
                    // 标签开始
                    case XmlPullParser.START_TAG:

                        if ("section".equals(resourceParser.getName())) {
                            data = new SettingData();
                        } else if ("icon".equals(resourceParser.getName())) {
                            // icon, title and tag are read only inside a section; outside one,
                            // data is null and the NullPointerException is not caught below.
                            // nextText leaves the parser on the child's end tag, which the END_TAG
                            // case ignores.
                            data.setIcon(resourceParser.nextText());
                        } else if ("title".equals(resourceParser.getName())) {
                            data.setTitle(resourceParser.nextText());
                        } else if ("tag".equals(resourceParser.getName())) {
                            data.setTag(resourceParser.nextText());
                        }
                        break;
                    // 标签结束
                    case XmlPullParser.END_TAG:

                        if ("section".equals(resourceParser.getName())) {
                            list.add(data);
                            data = null;
                        } else if ("divide".equals(resourceParser.getName())) {
                            // Only the end tag acts, so a self-closing divide adds exactly one
                            // null.
                            list.add(null);
                        }
                        break;
                }
                eventType = resourceParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error is only logged, and the entries collected so far are returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            resourceParser.close();
        }
        return list;
    }
}
