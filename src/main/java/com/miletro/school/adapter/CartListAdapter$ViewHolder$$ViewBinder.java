/*
 * Binds the nine views of a cart goods row from the row layout in bind: check and cover images,
 * title, both prices, count editor, cart image, sold-out text and a mask view. unbind sets every
 * field back to null. The adapter's ViewHolder constructor depends on bind having run first,
 * because it immediately changes the origin-price paint.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.GoodsEditText;

public class CartListAdapter$ViewHolder$$ViewBinder<T extends CartListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws with the quoted field name if the layout lacks the id. castView
        // then casts the found view to the field's type.
        target.mCheckImageView = finder.castView((View) finder.findRequiredView(source, R.id.id_check_goods_imageView, "field 'mCheckImageView'"), R.id.id_check_goods_imageView, "field 'mCheckImageView'");
        target.mCoverImageView = finder.castView((View) finder.findRequiredView(source, R.id.id_cover_imageView, "field 'mCoverImageView'"), R.id.id_cover_imageView, "field 'mCoverImageView'");
        target.mTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'"), R.id.id_title_textView, "field 'mTitleTextView'");
        target.mOriginPriceTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'"), R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
        target.mMemberPriceTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_member_price_textView, "field 'mMemberPriceTextView'"), R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
        // The GoodsEditText field is looked up under id_market_count_imageView, so that id must
        // name a GoodsEditText in the layout or the cast fails.
        target.mGoodsEditText = finder.castView((View) finder.findRequiredView(source, R.id.id_market_count_imageView, "field 'mGoodsEditText'"), R.id.id_market_count_imageView, "field 'mGoodsEditText'");
        target.mAddCartImageView = finder.castView((View) finder.findRequiredView(source, R.id.id_market_cart_imageView, "field 'mAddCartImageView'"), R.id.id_market_cart_imageView, "field 'mAddCartImageView'");
        target.mSellOutTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_sellOut_textView, "field 'mSellOutTextView'"), R.id.id_sellOut_textView, "field 'mSellOutTextView'");
        // The field is a plain View, so the found view is assigned with only a plain cast and no
        // castView call.
        target.mBackMaskView = (View) finder.findRequiredView(source, R.id.id_back_mask_view, "field 'mBackMaskView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same nine fields bind set, so no view is held after unbind.
        target.mCheckImageView = null;
        target.mCoverImageView = null;
        target.mTitleTextView = null;
        target.mOriginPriceTextView = null;
        target.mMemberPriceTextView = null;
        target.mGoodsEditText = null;
        target.mAddCartImageView = null;
        target.mSellOutTextView = null;
        target.mBackMaskView = null;
    }
}
