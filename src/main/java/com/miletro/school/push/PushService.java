/*
 * Push provider contract that PushManager drives, implemented here by MiPushService.
 */
package com.miletro.school.push;

public interface PushService {

    void register();

    void bindAccount(String account, String userId);

    void unbindAccount(String account, String userId);

    void unregister();

}
