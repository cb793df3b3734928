package me.pelsatix.android.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Banner pager: a ViewPager that can keep a width-to-height ratio, turn its pages on a timer and
 * show a title line for the current page. A LoopPagerAdapter starts some rounds in, so the banner
 * can be swiped backwards from its first item too.
 */
public class ExtraViewPager extends FrameLayout {

    /**
     * Rounds of items before the start page of a looping adapter.
     */
    private static final int LOOP_START_ROUNDS = 100;

    private final ViewPager viewPager;
    private final TextView titleView;
    /**
     * Bound to the main looper, so the timer runs on the UI thread and may change pages.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float ratio;
    private int autoScrollInterval;
    private List<String> titles;

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // e.g. 5 pages on page 4: next is 5, so it jumps to page 0 without animation.
                int next = viewPager.getCurrentItem() + 1;
                // a plain adapter wraps back to its first page
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0, next < adapter.getCount());
            }
            // Reposts itself and keeps running until removeCallbacks stops it.
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public ExtraViewPager(Context context) {
        this(context, null);
    }

    public ExtraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        // 8 dp converted to pixels, e.g. 16 px at density 2; vertical padding is half of that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        titleView.setPadding(padding, padding / 2, padding, padding / 2);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Translucent black behind white text, so the title stays readable over the page.
        titleView.setBackgroundColor(0x66000000);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            int realCount = ((LoopPagerAdapter) adapter).getRealCount();
            // Only when the adapter really has more pages than items; e.g. 5 items start at page
            // 500.
            if (realCount > 0 && adapter.getCount() > realCount) {
                // false jumps straight there without a scroll animation.
                viewPager.setCurrentItem(realCount * LOOP_START_ROUNDS, false);
            }
        }
        // The title follows the start page, including the jump above.
        updateTitle(viewPager.getCurrentItem());
        restartAutoScroll();
    }

    /**
     * Turns to the next page every intervalMillis; 0 or less stops it.
     */
    public void setAutoScroll(int intervalMillis) {
        autoScrollInterval = intervalMillis;
        restartAutoScroll();
    }

    /**
     * Width divided by height; e.g. 2.0 on a 360 px wide view gives 180 px. 0 or less leaves the
     * height to the layout params.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * One title per item, shown over the bottom of the page; null or empty hides the title line.
     */
    public void setData(List<String> titles) {
        this.titles = titles;
        updateTitle(viewPager.getCurrentItem());
    }

    private void updateTitle(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (titles == null || titles.isEmpty() || adapter == null || adapter.getCount() == 0) {
            titleView.setVisibility(GONE);
            return;
        }
        // A looping position is mapped back to its item index before titles are looked up.
        int index = adapter instanceof LoopPagerAdapter
                ? ((LoopPagerAdapter) adapter).getRealPosition(position) : position;
        // Items beyond the end of titles show an empty title line.
        titleView.setText(index < titles.size() ? titles.get(index) : null);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * The timer only runs while the pager is attached to a window; attaching starts it again.
     */
    private void restartAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
        // A stopped or detached pager only has its pending step removed.
        if (autoScrollInterval > 0 && ViewCompat.isAttachedToWindow(this)) {
            handler.postDelayed(autoScrollRunnable, autoScrollInterval);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width gives no size to derive the height from, so the ratio is ignored.
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // Truncated toward zero, e.g. 361 / 2.0 gives 180.
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The timer waits while a finger is on the pager.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the timer on touch down so the page cannot change under the finger.
                handler.removeCallbacks(autoScrollRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restarting gives a full interval after the finger lifts.
                restartAutoScroll();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so the timer never turns pages of a view that is off screen.
        handler.removeCallbacks(autoScrollRunnable);
        super.onDetachedFromWindow();
    }
}
