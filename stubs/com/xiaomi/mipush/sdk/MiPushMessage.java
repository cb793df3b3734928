// Stand-in for the Xiaomi MiPush client SDK's com.xiaomi.mipush.sdk.MiPushMessage (not served by the
// package registries here): the message handed to PushMessageReceiver, reduced to the members a
// receiver reads.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Holds only content; the SDK's message also carries title, description and extras.
 */
public class MiPushMessage implements Serializable {

    private String content;

    public MiPushMessage() {
    }

    /** The payload the server sent with the notification. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
