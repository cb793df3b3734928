/*
 * Base activity that logs each lifecycle callback under the concrete subclass's class name and
 * reports most callbacks to the shared ActivityLifecycleDispatcher singleton, so listeners
 * registered there see every activity built on it. Each override calls the superclass first, then
 * logs, then dispatches. onRestart, onNewIntent, onConfigurationChanged and onBackPressed are
 * logged but not dispatched.
 */
package me.pelsatix.android.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.pelsatix.android.lifecycle.ActivityLifecycleDispatcher;
import me.pelsatix.android.log.Logger;

public class DRBaseActivity extends AppCompatActivity {

    // 日志TAG
    protected String logTag = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default tag with the runtime subclass name, so a subclass called
        // MainActivity logs its callbacks as "MainActivity".
        logTag = getClass().getSimpleName();
        Logger.log(logTag, "onCreate");
        // Dispatch comes after super.onCreate, so listeners see an activity whose base setup has
        // already run; savedInstanceState is null on a fresh start.
        ActivityLifecycleDispatcher.getInstance().dispatchCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.log(logTag, "onStart");
        ActivityLifecycleDispatcher.getInstance().dispatchStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.log(logTag, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(logTag, "onResume");
        ActivityLifecycleDispatcher.getInstance().dispatchResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes the new intent the current one, so later getIntent() calls return the latest
        // launch's extras instead of the intent the activity was first created with.
        setIntent(intent);
        Logger.log(logTag, "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(logTag, "onPause");
        ActivityLifecycleDispatcher.getInstance().dispatchPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log(logTag, "onStop");
        ActivityLifecycleDispatcher.getInstance().dispatchStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(logTag, "onDestroy");
        ActivityLifecycleDispatcher.getInstance().dispatchDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log(logTag, "onSaveInstanceState");
        // Listeners get the same outState after the framework has written its own entries, so they
        // can add keys of their own to it.
        ActivityLifecycleDispatcher.getInstance().dispatchSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.log(logTag, "onConfigurationChanged");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.log(logTag, "onBackPressed");
    }

}
