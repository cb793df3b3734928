/*
 * Shows a swipeable first-run guide of images with a dot indicator that follows the selected page.
 * onCreate binds the views, sizes the indicator from guideImages, attaches the adapter and keeps
 * the active dot in step through a page listener. The adapter inflates one ImageView per page.
 * Only the last page gets a click handler, which calls finishGuide to open the main screen, store
 * a preference flag and close this activity.
 */
package com.miletro.school.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.base.BaseActivity;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.util.Navigator;

import me.pelsatix.android.viewpager.PageIndicator;

/**
 * 用户引导界面
 */
public class GuideActivity extends BaseActivity {

    /**
     * Drawable ids in page order; the length sets both the page count and the dot count, so the
     * two stay equal.
     */
    private static final int[] guideImages = new int[] {
            R.drawable.ic_guide_1, R.drawable.ic_guide_2,
            R.drawable.ic_guide_3, R.drawable.ic_guide_4
    };
    @Bind(R.id.id_viewPager)
    ViewPager      mViewPager;// 引导图
    @Bind(R.id.id_pageIndicator)
    PageIndicator  mIndicator;// 导航

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run after setContentView and before the fields below are used, or mIndicator and
        // mViewPager stay null.
        ButterKnife.bind(this);

        mIndicator.setDotCount(guideImages.length);

        mViewPager.setAdapter(new GuidePagerAdapter(this));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndicator.setActiveDot(position);
            }
        });
    }

    /**
     * 结束引导
     */
    private void finishGuide() {
        Navigator.openMain(this);
        AppPreferences.setFirstOpen(this, true);
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter implements View.OnClickListener {

        private LayoutInflater inflater;

        GuidePagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it undoes the
            // addView in createPage.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        private ImageView createPage(ViewGroup parent, int position) {
            ImageView contentView = (ImageView) inflater.inflate(R.layout.widget_user_guide_item_view, parent, false);
            contentView.setImageResource(guideImages[position]);

            // 只有最后一页可点击结束引导
            contentView.setOnClickListener(position == getCount() - 1 ? this : null);
            // Inflate was told not to attach to the parent, so the page is added here, as
            // instantiateItem must do.
            parent.addView(contentView);
            return contentView;
        }

        @Override
        public void onClick(View view) {
            finishGuide();
        }
    }
}
