package com.miletro.school.event;

import android.support.annotation.StringDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lint check only on event-name parameters; any String still compiles at runtime.
 */
@StringDef({EventNames.EVENT_CART_COUNT, EventNames.EVENT_USER_LOGIN, EventNames.EVENT_USER_UPDATE,
        EventNames.EVENT_USER_LOGOUT, EventNames.EVENT_DEPOT_UPDATE, EventNames.EVENT_SWITCH,
        EventNames.EVENT_IMAGE_CLOSE, EventNames.EVENT_MESSAGE_NUM, EventNames.EVENT_LOCATION_TIME,
        EventNames.EVENT_SECURITY_PROTOCOL, EventNames.EVENT_OPPO, EventNames.EVENT_STORE_ADDRESS})
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.PARAMETER)
public @interface EventName {

}
