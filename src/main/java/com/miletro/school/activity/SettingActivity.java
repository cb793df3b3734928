/*
 * Settings screen that shows the app version and the cache size, and offers actions to clear the
 * cache, log out and switch environment. Every click comes through onClick and is told apart by
 * view id. The environment switch opens a SwitchEnvironmentFragment, which reports back through
 * showToast; showToast sets the message, posts a switch event on the app's EventBus and closes the
 * screen.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.app.GlobalContext;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.fragment.SwitchEnvironmentFragment;
import com.miletro.school.util.CacheUtils;
import com.miletro.school.view.ToastView;
import com.tbs.x5webview.WebSessionHelper;

import me.pelsatix.android.util.ToastUtil;

public class SettingActivity extends BaseToolBarActivity implements ToastView {

    @Bind(R.id.id_cache_textView)
    TextView mCacheTextView;
    @Bind(R.id.id_clear_cache)
    LinearLayout mClearCache;
    @Bind(R.id.id_remark_textView)
    TextView mRemarkTextView;
    @Bind(R.id.id_about_me)
    LinearLayout mAboutMe;
    @Bind(R.id.id_switch_textView)
    TextView mSwitchTextView;

    /**
     * Created on the first switch tap and reused on later taps.
     */
    private SwitchEnvironmentFragment switchFragment;
    private ToastView listener;

    public void setListener(ToastView listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        String versionName = GlobalContext.getInstance().getVersionName();
        mRemarkTextView.setText("v" + versionName);
        mCacheTextView.setText(CacheUtils.getTotalCacheSize(this));
    }

    @OnClick({R.id.id_clear_cache, R.id.id_about_me, R.id.id_logout_textView, R.id.id_switch_textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_clear_cache:
                // The toast reports the size read before clearing; the label is then refreshed
                // with the size read after clearing.
                ToastUtil.show(this, "已清除缓存" + CacheUtils.getTotalCacheSize(this));
                CacheUtils.clearCache(this);
                mCacheTextView.setText(CacheUtils.getTotalCacheSize(this));
                break;
            case R.id.id_about_me:
                break;
            case R.id.id_logout_textView:
                // Web session data is cleared before the user session logs out, and the screen
                // then closes through onBackPressed.
                WebSessionHelper.clear(getApplicationContext());
                UserSession.getInstance().logout();
                onBackPressed();
                break;
            case R.id.id_switch_textView:
                if (switchFragment == null) {
                    switchFragment = new SwitchEnvironmentFragment();
                }
                // The listener is set again on every tap, before the fragment is shown.
                switchFragment.setListener(this);
                switchFragment.showIfNotAdded(getSupportFragmentManager(), this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showToast(String msg) {
        // The message becomes the switch row's text just before finish closes the screen; EventBus
        // receives the plain string switch as its event.
        mSwitchTextView.setText(msg);
        EventBus.getInstance().post("switch");
        finish();
    }
}
