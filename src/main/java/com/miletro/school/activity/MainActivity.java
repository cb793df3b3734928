/*
 * Hosts a two-page screen, HomePageFragment and MineFragment, behind a radio-button tab bar, and
 * starts related work: user and bottom-menu loading through UserMarketPresenter, a BaiduLocator,
 * push-intent handling and a notice read-status request. Presenter results arrive through the
 * UserProfileView callbacks. App-wide events arrive through onEvent, from the EventBus it joins in
 * onCreate and leaves in onDestroy. Delayed or queued work, namely reporting the location five
 * seconds after a locating run starts and switching to the first tab, is posted to MessageHandler
 * as message codes 0 and 1. A partial wake lock may be taken in onPause and is released in
 * onDestroy.
 */
package com.miletro.school.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.fragment.HomePageFragment;
import com.miletro.school.fragment.MineFragment;
import com.miletro.school.fragment.SecurityProtocolFragment;
import com.miletro.school.util.AmapLocator;
import com.miletro.school.util.BaiduLocator;
import com.miletro.school.model.BottomData;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.presenter.UserMarketPresenter;
import com.miletro.school.push.PushMessageHandler;
import com.miletro.school.util.BitmapUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.PermissionChecker;
import com.miletro.school.view.UserProfileView;

import java.util.List;

import me.pelsatix.android.adapter.FragmentPageAdapter;
import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.view.ViewPagerFixed;

import rx.Observable;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements EventListener, UserProfileView {

    @Bind(R.id.id_tab_market_textView)
    RadioButton mTabMarket;

    @Bind(R.id.id_viewPager)
    ViewPagerFixed mViewPager;
    @Bind(R.id.id_tab_item_view)
    RadioGroup mRadioGroup;

    @Bind(R.id.id_tab_index_textView)
    RadioButton mIndexTextView;
    @Bind(R.id.id_tab_message_textView)
    RadioButton mMessageTextView;
    @Bind(R.id.id_tab_mine_textView)
    RadioButton mMineTextView;
    @Bind(R.id.id_circle_imageView)
    TextView mCircleImageView;

    /**
     * Holds the pages in the order added in initialize: page 0 is home and page 1 is mine, the
     * indices onButtonClickEvent passes to setCurrentItem.
     */
    private FragmentPageAdapter pagerAdapter;

    /**
     * Replaced by a new locator on each "locationTime" event; LocationTimer's onFinish uses
     * whichever instance was stored last.
     */
    private AmapLocator locationHelper;

    private UserMarketPresenter mainPresenter;

    private MessageHandler handler;

    private int tabIndex;

    private BaiduLocator updater;

    private PushMessageHandler pushManager;

    /**
     * Request code sent with the storage and camera request and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST = 1;

    /**
     * Null until acquireWakeLock creates it, and set back to null by releaseWakeLock after a
     * release.
     */
    private PowerManager.WakeLock wakeLock;

    private LocationTimer locationTimer;

    /**
     * Kept across showUser calls so the same dialog fragment is shown again instead of a new one
     * being built each time.
     */
    private SecurityProtocolFragment securityFragment;

    @OnClick({R.id.id_tab_web_car_textView, R.id.id_tab_web_market_textView, R.id.id_punch_button})
    public void onClick(View v) {
        // The cart and market ids open fixed web addresses in the market web screen, while punch
        // first goes through the runtime permission check.
        switch (v.getId()) {
            case R.id.id_punch_button:
                requestPunchPermission();
                break;
            case R.id.id_tab_web_car_textView:
                Navigator.openMarketWeb(this, "http://mall.example/wm/shopcart", "");
                break;
            case R.id.id_tab_web_market_textView:
                Navigator.openMarketWeb(this, "http://mall.example/wm/index", "");
                break;
        }
    }
     @OnClick({R.id.id_tab_index_textView, R.id.id_tab_mine_textView})
    public void onButtonClickEvent(RadioButton view) {
        // setCurrentItem with false jumps straight to the page without the scroll animation.
        switch (view.getId()) {
            case R.id.id_tab_index_textView:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.id_tab_mine_textView:
                mViewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The handler must exist before registering on the EventBus, because onEvent posts to it
        // as soon as events arrive.
        handler = new MessageHandler();

        EventBus.getInstance().register(this);
        initialize();
    }

    private void initialize() {
        pagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager());
        pagerAdapter.addPage(HomePageFragment.class, null);
        pagerAdapter.addPage(MineFragment.class, null);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setEnabled(false);
        // Checks the home tab to match page 0, which the pager shows first.
        mRadioGroup.check(R.id.id_tab_index_textView);

        mainPresenter = new UserMarketPresenter(this, this);
        // User data is loaded only for a signed-in session; a later "securityProtocol" event loads
        // it again.
        if(UserSession.getInstance().isLoggedIn()) {
            mainPresenter.loadUserData();
        }

        updater = new BaiduLocator(this);
        updater.start();

        pushManager= new PushMessageHandler(this);
        // Push data in the launching intent is handled here; intents that reach the running
        // activity go through onNewIntent.
        pushManager.handleMessage(this.getIntent());

        handleNoticeMessage();

        // The bottom menu loads whether or not the user is signed in; the result arrives in
        // showBottomMenu.
        mainPresenter.loadBottomData();
    }

    private void handleNoticeMessage() {
        // The "message" extra holds a JSON string. fastjson's getIntValue yields 0 when
        // "notice_id" is absent, so such a payload requests the status of notice 0.
        String message = getIntent().getStringExtra("message");
        if(!TextUtils.isEmpty(message)) {
            JSONObject json = JSONObject.parseObject(message);
            int noticeId = json.getIntValue("notice_id");
            mainPresenter.loadReadStatus(noticeId);
        }
    }

    private void refreshData() {
        // Location timing is requested only for a signed-in session.
        if(UserSession.getInstance().isLoggedIn()) {
            mainPresenter.loadLocationTime();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the activity while it runs take the same push-handling path as the
        // launching intent.
        pushManager.handleMessage(intent);
    }
    private void requestPunchPermission() {
        // Runtime permission requests exist only from API 23; earlier versions grant permissions
        // at install time, so the punch screen opens directly there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.lacksStorageCameraPermission(this)) {
                // Storage and camera are requested together; the answer arrives in
                // onRequestPermissionsResult, which opens the punch screen only when both are
                // granted.
                ActivityCompat.requestPermissions(this, PermissionChecker.STORAGE_CAMERA_PERMISSIONS, PERMISSION_REQUEST);
            } else {
                Navigator.openPunch(this);
            }
        } else {
            Navigator.openPunch(this);
        }
    }

    @Override
    public void onEvent(String eventName, Object eventData) {
        if(eventName.equals("messageNum")) {
            int num = (int) eventData;
        } else if(eventName.equals("securityProtocol")) {
            mainPresenter.loadUserData();
        } else if(eventName.equals("locationTime")) {
            // Each "locationTime" event starts a fresh locator, and message 0 runs reportLocation
            // 5000 ms later so LocationInfo is read after locating has begun.
            locationHelper = new AmapLocator(this);
            locationHelper.startLocation();
            handler.sendEmptyMessageDelayed(0, 5000);
        } else if(eventName.equals("switch")) {
            // The tab switch is posted to the handler instead of being done inline, so it runs
            // from the main looper's queue.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void showUser(UserData data) {
        if(data != null) {
            // An unsigned security protocol opens the protocol dialog; a "securityProtocol" event
            // later reloads the user data.
            if(!data.isIs_sign()) {
                if(securityFragment == null) {
                    securityFragment = new SecurityProtocolFragment();
                }
                securityFragment.showDialog(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void showLocationTime(int time) {
    }

    @Override
    public void switchTab(int index) {
        // performClick runs the child's click listener, so on a bound tab the pager changes as it
        // would for a real tap; index is a child position in the group, not a page number.
        mRadioGroup.getChildAt(index).performClick();
    }

    @Override
    public void showMarketVisibility(boolean showMarket) {
    }

    @Override
    public void showBottomMenu(final List<BottomData> data) {
        applyBottomTabs(data);
    }

    private void applyBottomTabs(List<BottomData> data) {
        // Observable.from emits the list's elements in order during subscribe, so every tab is
        // applied before this method returns.
        Observable.from(data).subscribe(new Action1<BottomData>() {
            @Override
            public void call(BottomData item) {
                applyBottomTab(item);
            }
            private void applyBottomTab(BottomData tab) {
                // Only the types "index", "mall", "notification" and "mine" change a tab; entries
                // of any other type are skipped.
                switch (tab.getType()) {
                    //首页
                    case "index":
                        BitmapUtils.setRadioButtonIcons(getApplicationContext(), mIndexTextView, tab.getAndroid_default_icon(), tab.getAndroid_click_icon(), tab.getTitle());
                        // GONE removes the tab from the layout, so the remaining tabs take its
                        // space instead of leaving a gap.
                        mIndexTextView.setVisibility(tab.isIs_show() ? View.VISIBLE : View.GONE);
                        break;
                    //商城
                    case "mall":
                        BitmapUtils.setRadioButtonIcons(getApplicationContext(), mTabMarket, tab.getAndroid_default_icon(), tab.getAndroid_click_icon(), tab.getTitle());
                        // The mall entry is the only one whose visibility is also saved in
                        // AppPreferences; the other tabs change only on screen.
                        AppPreferences.setShowMarket(MainActivity.this,tab.isIs_show());
                        mTabMarket.setVisibility(tab.isIs_show() ? View.VISIBLE : View.GONE);
                        break;
                   //消息
                    case "notification":
                        BitmapUtils.setRadioButtonIcons(getApplicationContext(), mMessageTextView, tab.getAndroid_default_icon(), tab.getAndroid_click_icon(), tab.getTitle());
                        mMessageTextView.setVisibility(tab.isIs_show() ? View.VISIBLE : View.GONE);
                        break;
                    //我的
                    case "mine":
                        BitmapUtils.setRadioButtonIcons(getApplicationContext(), mMineTextView, tab.getAndroid_default_icon(), tab.getAndroid_click_icon(), tab.getTitle());
                        mMineTextView.setVisibility(tab.isIs_show() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        });
    }

    private void reportLocation() {
        Pair position = LocationInfo.getInstance().getLocation();
        // A coordinate of exactly 0.0 counts as no fix, so (0.0, 116.4) is not sent. Because
        // equals compares against a Double, the pair must hold Double values for this check to
        // match.
        if(!position.first.equals(0.0) && !position.second.equals(0.0)) {
            // The body is {"lat": latitude, "lng": longitude}, serialized by fastjson and posted
            // through the presenter.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lat", position.first);
            jsonObject.put("lng", position.second);
            mainPresenter.postLocation(jsonObject.toString());
        }
    }

    // Keeps the CPU awake while paused with the screen off
    private void acquireWakeLock() {
        // A new lock is built only when none is held, so repeated pauses do not stack held locks.
        if (wakeLock == null || !wakeLock.isHeld()) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps only the CPU running; ON_AFTER_RELEASE resets the screen
            // timeout when the lock is released. The class name serves as the lock's tag.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
            if (null != wakeLock) {
                // The lock is acquired only when the screen is already off. With the screen on,
                // the lock is created but not held, so releaseWakeLock leaves it alone and the
                // next pause builds another.
                if (!powerManager.isScreenOn()) {
                    // acquire with no timeout holds the lock until release is called.
                    wakeLock.acquire();
                }
            }
        }
    }

    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, at each pause of the activity.
        acquireWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lock and the bus registration last until destruction, so events still arrive while
        // the activity is paused or stopped.
        releaseWakeLock();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST:
                // An interrupted request answers with empty arrays: nothing to do.
                if (grantResults.length < 2) {
                    break;
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, R.string.string_lay_click_permission_storage_text);
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, R.string.string_lay_click_permission_camera_text);
                } else {
                    Navigator.openPunch(this);
                }
                break;
        }
    }

    // what 0: report the current location, what 1: switch to the first tab
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The handler is built on the main thread in onCreate with the no-argument
            // constructor, so these actions run there and may touch views.
            if(msg.what == 0) {
                reportLocation();
            } else if(msg.what == 1) {
                switchTab(0);
            }
        }
    }

    class LocationTimer extends CountDownTimer {

        public LocationTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Restarts the stored locator and, like the "locationTime" event, schedules a report
            // 5000 ms later.
            locationHelper.startLocation();
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    }
}
