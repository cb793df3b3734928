package com.miletro.school.event;

/**
 * 全局事件监听, registered with EventBus.
 */
public interface EventListener {

    /**
     * Called on the main thread; eventData is null for events posted without data.
     */
    void onEvent(String eventName, Object eventData);
}
