/*
 * Turns a push intent into in-app navigation. handleMessage reads the message extra as JSON and
 * takes its jump object as a JumpData. When the jump type is silence_repeat_location it posts a
 * locationTime event. It then hands the jump to Navigator in every case.
 */
package com.miletro.school.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miletro.school.callback.IntentKeys;
import com.miletro.school.event.EventBus;
import com.miletro.school.model.JumpData;
import com.miletro.school.util.Navigator;

/**
 * 描述:处理推送消息
 */
public class PushMessageHandler implements IntentKeys {

    private Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    public void handleMessage(Intent data) {
        String json = data.getStringExtra("message");
        // An intent whose message extra is missing or empty is ignored.
        if (!TextUtils.isEmpty(json)) {
            com.alibaba.fastjson.JSONObject targetObject = com.alibaba.fastjson.JSONObject.parseObject(json);
            targetObject = targetObject.getJSONObject("jump");
            JumpData jump = com.alibaba.fastjson.JSON.toJavaObject(targetObject, JumpData.class);

            if (jump.getJump_type().equals("silence_repeat_location")) {
                EventBus.getInstance().post("locationTime");
            }
            Navigator.handleJump(context, jump, true);
        }
    }

}
