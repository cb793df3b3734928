/*
 * Shows a full-screen pager of images with a "current/total" counter; the list and the start
 * position come from the launching Intent. onCreate registers with the app EventBus, copies the
 * list, builds one ImagePreviewFragment per entry and jumps to the start page without animation.
 * Page selection updates the counter, an "imageClose" event acts like pressing back, and onDestroy
 * unregisters from the bus.
 */
package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.base.BaseActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.event.EventName;
import com.miletro.school.fragment.ImagePreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览界面
 */
public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, EventListener {

    private List<String> imageList = new ArrayList<String>();
    private int          currentPosition;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.id_number_textView)
    TextView  mNumberTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        EventBus.getInstance().register(this);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Defaults to the first image when no position extra is present; the counter is one-based,
        // so position 2 of 5 images reads "3/5".
        currentPosition = intent.getIntExtra("position", 0);
        List<String> list = intent.getStringArrayListExtra("imageList");
        imageList.addAll(list);

        mViewPager.setAdapter(new PreviewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(this);
        // Passing false skips the scroll animation so the pager opens directly on the chosen
        // image.
        mViewPager.setCurrentItem(currentPosition, false);

        mNumberTextView.setText((currentPosition + 1) + "/" + imageList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mNumberTextView.setText((position + 1) + "/" + imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onEvent(@EventName String eventName, Object data) {
        if (TextUtils.equals(eventName, "imageClose")) {
            this.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The state adapter keeps only nearby fragments alive and rebuilds others from their image
     * entry through getItem.
     */
    public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public PreviewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return ImagePreviewFragment.newInstance(imageList.get(position));
        }

        @Override
        public int getCount() {
            return imageList.size();
        }
    }
}
