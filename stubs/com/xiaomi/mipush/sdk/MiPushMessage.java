// Stand-in for the Xiaomi MiPush client SDK's com.xiaomi.mipush.sdk.MiPushMessage (not served by the
// package registries here): the message handed to PushMessageReceiver, reduced to the members a
// receiver reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private String title;
    private String description;
    private String content;

    public MiPushMessage() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The payload the server sent with the notification. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
