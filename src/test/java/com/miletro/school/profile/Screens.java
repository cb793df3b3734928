package com.miletro.school.profile;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test starts, destroyed after it (last first) so that none of them (nor their
 * fragments) stays registered on the process-wide EventBus into the next test; then Glide is torn
 * down.
 */
final class Screens {

    private final List<ActivityController<?>> started = new ArrayList<>();

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Added at the front, so destroyAll goes last started first: a screen opened on top of
        // Main is destroyed before Main.
        started.add(0, controller);
        return controller.get();
    }

    void destroyAll() {
        for (ActivityController<?> controller : started) {
            // Walked through the lifecycle in order rather than destroyed outright.
            controller.pause().stop().destroy();
        }
        started.clear();
        Glide.tearDown();
    }
}
