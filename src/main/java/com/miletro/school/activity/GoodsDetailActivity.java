/*
 * Shows one goods item in a RecyclerView made of a banner section followed by detail images. The
 * item id from the intent goes to a presenter, which loads the detail and, for a logged-in user,
 * the cart count, then reports back through GoodsDetailView. A StateLayout shows loading, empty or
 * error over the list, and any tap on it reloads the detail. Adding to the cart flies a small
 * cover image from the add button toward the cart icon; the start point and distances are measured
 * once the window has focus, after layout.
 */
package com.miletro.school.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.adapter.GoodsBannerAdapter;
import com.miletro.school.adapter.GoodsImageAdapter;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.model.GoodsDetail;
import com.miletro.school.model.GoodsImgData;
import com.miletro.school.presenter.GoodsDetailPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.GoodsDetailView;
import com.miletro.school.widget.StateLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import me.pelsatix.android.util.DisplayUtils;
import me.pelsatix.android.view.recycler.support.MergeAdapter;

/**
 * It also serves as the StateLayout click listener, so taps on the empty or error views come back
 * to onStateClick.
 */
public class GoodsDetailActivity extends BaseToolBarActivity implements GoodsDetailView, StateLayout.OnStateClickListener {

    @Bind(R.id.id_bottom_item_view)
    View mBottomView;
    @Bind(R.id.id_cart_count_textView)
    TextView mCartCountTextView;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_add_cart_textView)
    TextView mAddCartTextView;
    @Bind(R.id.id_goods_cart_itemView)
    FrameLayout mGoodsCartView;

    // 加入购物车动画执行的区域
    private ImageView flyingImageView;
    /**
     * Set up in initView; addToCart and loadCartTotalCount run through it and are reported via
     * showAddedToCart and showCartCount.
     */
    private GoodsDetailPresenter detailPresenter;
    private GoodsImageAdapter imageAdapter;
    private GoodsBannerAdapter bannerAdapter;
    /**
     * Covers mRecyclerView; it shows loading until showGoodsDetail or showError replaces that
     * state.
     */
    private StateLayout loadingStateView;

    private String goodsId;
    // 购物车图标的宽度
    private int cartIconWidth;
    // 底部加入购物车view 的宽度
    private int addCartWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);

        // The id comes from the "id" string extra; if the extra is absent, null is passed to the
        // presenter.
        goodsId = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        flyingImageView = createFlyingImageView();

        // Loading is shown before any request starts, so the list is never shown empty while the
        // first load is running.
        loadingStateView = new StateLayout();
        loadingStateView.attachToView(mRecyclerView);
        loadingStateView.setStateClickListener(this);
        loadingStateView.showLoading();

        imageAdapter = new GoodsImageAdapter(this);
        bannerAdapter = new GoodsBannerAdapter(this, getSupportFragmentManager());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adapters are merged in the order they are added, so the banner rows come before the
        // image rows.
        MergeAdapter adapter = new MergeAdapter();
        adapter.addAdapter(bannerAdapter);
        adapter.addAdapter(imageAdapter);
        mRecyclerView.setAdapter(adapter);

        detailPresenter = new GoodsDetailPresenter(this, this);
        detailPresenter.setGoodsId(goodsId);
        detailPresenter.loadGoodsDetail();

        // The cart badge is only requested for a logged-in user; otherwise it keeps its layout
        // state.
        if (UserSession.getInstance().isLoggedIn()) {
            detailPresenter.loadCartTotalCount();
        }
    }

    /**
     * View widths and window positions are only valid after layout, so measuring waits until the
     * window has focus; it runs again each time focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            positionFlyingImageView();
        }
    }

    @Override
    public void showGoodsDetail(GoodsDetail detail) {
        // A null detail shows the empty state, and the bottom bar stays hidden.
        if (detail == null) {
            loadingStateView.showEmpty();
        } else {
            // The first matching condition wins: rest, not on sale, not sellable (shown with the
            // item's own tip text), then stock of 0 or less. For example, an item on sale and
            // sellable with stock 0 gets the sold-out label. If none matches, the button keeps its
            // enabled state and text.
            if (detail.is_rest()) {
                mAddCartTextView.setEnabled(false);
                mAddCartTextView.setText(R.string.string_goods_detail_reset_depot_text);
            } else if (!detail.is_on_sale()) {
                mAddCartTextView.setEnabled(false);
                mAddCartTextView.setText(R.string.string_gooos_detail_sold_out_text);
            } else if (!detail.isGoods_is_sell()) {
                mAddCartTextView.setEnabled(false);
                mAddCartTextView.setText(detail.getSpecial_tips());
            } else if (detail.getStock() <= 0) {
                mAddCartTextView.setEnabled(false);
                mAddCartTextView.setText(R.string.string_gooos_detail_sell_out_text);
            }

            // Both sections are refreshed from the same detail: the banner gets the whole object,
            // the image list only its detail images.
            bannerAdapter.setDetail(detail);
            bannerAdapter.notifyDataSetChanged();

            imageAdapter.setItems(detail.getDetail());
            imageAdapter.notifyDataSetChanged();

            // The first cover becomes the picture that flies to the cart; with no covers it keeps
            // the launcher icon set in createFlyingImageView.
            List<GoodsImgData> covers = detail.getCovers();
            if (covers != null && covers.size() > 0) {
                GoodsImgData cover = covers.get(0);
                RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher);
                Glide.with(this).load(cover.getUrl()).apply(options).into(flyingImageView);
            }

            // The content and the bottom bar appear only after the adapters hold data.
            loadingStateView.showContent();
            mBottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCartCount(String count) {
        // The count arrives as a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int goodsCount = Integer.parseInt(count);
        // For example "150" shows "99+", "7" shows "7", and "0" or a negative value hides the
        // badge.
        if (goodsCount > 0) {
            if (goodsCount >= 100) {
                mCartCountTextView.setText("99+");
            } else {
                mCartCountTextView.setText(count);
            }
            mCartCountTextView.setVisibility(View.VISIBLE);
        } else {
            mCartCountTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddedToCart() {
        // The local badge is reloaded, and "cartCount" is posted on the event bus so that other
        // subscribers can refresh their own counts.
        detailPresenter.loadCartTotalCount();
        EventBus.getInstance().post("cartCount");
    }

    @OnClick({R.id.id_add_cart_textView, R.id.id_goods_cart_itemView})
    public void onClick(View view) {
        // A logged-out user is sent to mobile login from either view, so neither the animation nor
        // the cart list runs without a session.
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.openMobileLogin(this);
        } else {
            switch (view.getId()) {
                case R.id.id_add_cart_textView:
                    // The animation starts before the add request and runs whatever the request's
                    // result.
                    startAddToCartAnimation();
                    detailPresenter.addToCart();
                    break;
                case R.id.id_goods_cart_itemView:
                    Navigator.openCartList(this);
                    break;
            }
        }
    }

    /**
     * Every state and view takes the same action: show loading again and reload the detail.
     */
    @Override
    public void onStateClick(View v, @StateLayout.ViewState int state) {
        loadingStateView.showLoading();
        detailPresenter.loadGoodsDetail();
    }

    /**
     * The throwable is not inspected; every failure shows the same error state.
     */
    @Override
    public void showError(Throwable throwable) {
        loadingStateView.showError();
    }

    /**
     * 创建动画控件
     *
     * @return ImageView
     */
    private ImageView createFlyingImageView() {
        // A 50 dp square placed on the window's decor view, so it can fly over every other view on
        // the screen; it stays hidden until an animation starts.
        final int size = (int) DisplayUtils.dpToPx(this, 50f);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_launcher);
        imageView.setVisibility(View.GONE);
        // FrameLayout params are used because positionFlyingImageView later casts them back and
        // sets their margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        ((ViewGroup) getWindow().getDecorView()).addView(imageView, params);
        return imageView;
    }

    /**
     * Places the image's top-left corner at the top of the add button and at its horizontal
     * center, and stores both widths for the animation.
     */
    private void positionFlyingImageView() {
        cartIconWidth = mGoodsCartView.getWidth();
        addCartWidth = mAddCartTextView.getWidth();

        int[] point = new int[2];
        // Window coordinates match the decor view that holds the image, so they can be used as
        // margins directly.
        mAddCartTextView.getLocationInWindow(point);

        // 设置图片起点的位置
        if (flyingImageView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flyingImageView.getLayoutParams();
            layoutParams.topMargin = point[1];
            layoutParams.leftMargin = point[0] + addCartWidth / 2;
            flyingImageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 加入购物车动画
     */
    private void startAddToCartAnimation() {
        // The x travel is half the cart icon plus half the add button, with truncating integer
        // division. For example, widths 120 and 200 give 60 + 100 = 160, so the x keyframes are 0,
        // -40, -80, -160 px.
        int xOffset = cartIconWidth / 2 + addCartWidth / 2;
        int yOffset = (int) DisplayUtils.dpToPx(this, 100f);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(flyingImageView, "translationX",
                0, -xOffset / 4, -xOffset / 2, -xOffset);
        // Over the same 400 ms the image rises 100 dp, holds that height, and drops back to the
        // start height, so it arcs up and lands level with the bar.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(flyingImageView, "translationY",
                0, -yOffset, -yOffset, 0);

        // It shrinks to a fifth of its size and fades from 0.8 to 0.7 at the same time.
        ObjectAnimator xScaleAnim = ObjectAnimator.ofFloat(flyingImageView, "scaleX", 1f, 0.2f);
        ObjectAnimator yScaleAnim = ObjectAnimator.ofFloat(flyingImageView, "scaleY", 1f, 0.2f);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(flyingImageView, "alpha", 0.8f, 0.7f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnim, yAnim, xScaleAnim, yScaleAnim, alphaAnim);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The image is shown only while the set runs and hidden again at its end, so the resting
        // view is never seen.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                flyingImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flyingImageView.setVisibility(View.GONE);
            }
        });
        // All five animators share this duration and the linear interpolator, so the keyframes are
        // spread evenly over 400 ms.
        animatorSet.setDuration(400);
        animatorSet.start();
    }
}
