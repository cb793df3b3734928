/*
 * Base activity that keeps each instance in ActivityStack from onCreate until onDestroy, reports
 * resume and pause to MobclickAgent, and passes the shared AppComponent to subclasses through
 * injectComponent.
 */
package com.miletro.school.base;

import android.os.Bundle;

import com.miletro.school.app.GlobalContext;
import com.miletro.school.callback.IntentKeys;
import com.miletro.school.callback.RouteNames;
import com.miletro.school.inject.component.AppComponent;
import com.miletro.school.event.EventNames;
import com.miletro.school.view.BaseView;
import com.umeng.analytics.MobclickAgent;

import me.pelsatix.android.stack.ActivityStack;
import me.pelsatix.android.base.DRBaseActivity;

public class BaseActivity extends DRBaseActivity implements IntentKeys, RouteNames, EventNames, BaseView {

    protected String simpleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        simpleName = getClass().getSimpleName();
        ActivityStack.getInstance().push(this);

        // The component is null outside the main process, so overrides may receive null there.
        injectComponent(GlobalContext.getAppComponent());
    }

    /**
     * Empty hook; subclasses override it to pull their dependencies from the component.
     */
    public void injectComponent(AppComponent component) {
    }

    @Override
    public void showError(Throwable error) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
