/*
 * Routes the app start. If the agreement was accepted before, it calls onAgree at once; otherwise
 * it shows AgreementFragment with this activity as the callback. onAgree then picks the next
 * screen from the first-open flag and closes the splash.
 */
package com.miletro.school.activity;

import android.os.Bundle;

import com.miletro.school.base.BaseActivity;
import com.miletro.school.fragment.AgreementFragment;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.AgreementCallback;

/**
 * 启动页：先同意协议，首次打开进入引导页，之后直接进入主界面
 */
public class SplashActivity extends BaseActivity implements AgreementCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppPreferences.isAgreementAccepted(this)) {
            onAgree();
        } else {
            AgreementFragment agreementFragment = new AgreementFragment();
            agreementFragment.setCallback(this);
            agreementFragment.showIfNotAdded(getSupportFragmentManager());
        }
    }

    @Override
    public void onAgree() {
        // GuideActivity stores the flag once the guide has been seen
        if (AppPreferences.isFirstOpen(this)) {
            // When isFirstOpen returns true the main screen opens; when it returns false the guide
            // opens.
            Navigator.openMain(this);
        } else {
            Navigator.openGuide(this);
        }
        // Finishing here means back from the next screen does not return to the splash.
        finish();
    }
}
