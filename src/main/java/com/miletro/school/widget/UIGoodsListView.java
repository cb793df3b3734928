/*
 * A horizontal row that previews an order's goods: up to four cover images, each with a gift badge
 * when the item is_send, plus a count text. setGoods stores the whole list as the view's tag. A
 * click on the row passes that tagged list to Navigator.openGoodsList, so the full list opens, not
 * only the four items shown.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.util.Navigator;
import com.miletro.school.model.GoodsData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 商品列表控件
 */
public class UIGoodsListView extends LinearLayout {

    /**
     * Kept for string formatting, image loading and navigation.
     */
    private Context context;
    @Bind(R.id.id_cover_imageView1)
    ImageView mCoverImageView1;
    @Bind(R.id.id_cover_imageView2)
    ImageView mCoverImageView2;
    @Bind(R.id.id_cover_imageView3)
    ImageView mCoverImageView3;
    @Bind(R.id.id_cover_imageView4)
    ImageView mCoverImageView4;
    @Bind(R.id.id_goods_count_textView)
    TextView  mGoodsCountTextView;

    @Bind(R.id.id_gift_imageView1)
    ImageView mGiftImageView1;
    @Bind(R.id.id_gift_imageView2)
    ImageView mGiftImageView2;
    @Bind(R.id.id_gift_imageView3)
    ImageView mGiftImageView3;
    @Bind(R.id.id_gift_imageView4)
    ImageView mGiftImageView4;

    public UIGoodsListView(Context context) {
        super(context);
        init(context);
    }

    public UIGoodsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UIGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.widget_order_goods_item_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * 解析商品信息
     */
    public void setGoods(List<GoodsData> goodList, int number) {
        // The count is set before the empty check, so it updates even when the row is then hidden;
        // number is passed separately and need not equal the list size.
        mGoodsCountTextView.setText(context.getString(R.string.string_add_order_goods_count_text, number));
        if (goodList == null || goodList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The tag holds the full list for onClick; only a non-empty call replaces it, so an empty
        // call leaves the previous list tagged.
        setTag(goodList);
        // Every slot is hidden first, so a shorter list than last time leaves no stale covers or
        // badges; bindGoodsItem shows again only the slots it uses.
        mCoverImageView1.setVisibility(GONE);
        mCoverImageView2.setVisibility(GONE);
        mCoverImageView3.setVisibility(GONE);
        mCoverImageView4.setVisibility(GONE);

        mGiftImageView1.setVisibility(GONE);
        mGiftImageView2.setVisibility(GONE);
        mGiftImageView3.setVisibility(GONE);
        mGiftImageView4.setVisibility(GONE);
        for (int i = 0; i < goodList.size(); i++) {
            // Items after the fourth are not shown: a list of six fills slots 1 to 4, and the last
            // two appear only in the list opened by a click.
            if (i > 3) {
                break;
            }
            if (i == 0) {
                bindGoodsItem(mCoverImageView1, mGiftImageView1, goodList.get(i));
            } else if (i == 1) {
                bindGoodsItem(mCoverImageView2, mGiftImageView2, goodList.get(i));
            } else if (i == 2) {
                bindGoodsItem(mCoverImageView3, mGiftImageView3, goodList.get(i));
            } else if (i == 3) {
                bindGoodsItem(mCoverImageView4, mGiftImageView4, goodList.get(i));
            }
        }
    }

    private void bindGoodsItem(ImageView coverView, ImageView giftView, GoodsData goodsData) {
        coverView.setVisibility(VISIBLE);
        // Badge visibility is set on every bind, so it reflects this item only.
        giftView.setVisibility(goodsData.is_send() ? VISIBLE : GONE);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.color_placeholder_drawable);
        // Loads asynchronously into the cover view and shows the placeholder drawable until the
        // image is ready.
        Glide.with(context).load(goodsData.getCover())
                .apply(requestOptions)
                .into(coverView);
    }

    @OnClick
    public void onClick(View view) {
        // The tag is the list stored by setGoods, and it is null until a setGoods call with a
        // non-empty list.
        Navigator.openGoodsList(context, (List) view.getTag());
    }
}
