/*
 * Binds UIGoodsListView's four cover images, four gift badges and count text to views found by id.
 * It also sends clicks on the whole view to the view's onClick method through a debouncing
 * listener. unbind clears the view fields again.
 */
package com.miletro.school.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class UIGoodsListView$$ViewBinder<T extends UIGoodsListView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: a missing id fails the bind and names the field in the message.
        // castView casts the found view to the field's declared type.
        target.mCoverImageView1 = finder.castView((View) finder.findRequiredView(source, R.id.id_cover_imageView1, "field 'mCoverImageView1'"), R.id.id_cover_imageView1, "field 'mCoverImageView1'");
        target.mCoverImageView2 = finder.castView((View) finder.findRequiredView(source, R.id.id_cover_imageView2, "field 'mCoverImageView2'"), R.id.id_cover_imageView2, "field 'mCoverImageView2'");
        target.mCoverImageView3 = finder.castView((View) finder.findRequiredView(source, R.id.id_cover_imageView3, "field 'mCoverImageView3'"), R.id.id_cover_imageView3, "field 'mCoverImageView3'");
        target.mCoverImageView4 = finder.castView((View) finder.findRequiredView(source, R.id.id_cover_imageView4, "field 'mCoverImageView4'"), R.id.id_cover_imageView4, "field 'mCoverImageView4'");
        target.mGoodsCountTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_goods_count_textView, "field 'mGoodsCountTextView'"), R.id.id_goods_count_textView, "field 'mGoodsCountTextView'");
        target.mGiftImageView1 = finder.castView((View) finder.findRequiredView(source, R.id.id_gift_imageView1, "field 'mGiftImageView1'"), R.id.id_gift_imageView1, "field 'mGiftImageView1'");
        target.mGiftImageView2 = finder.castView((View) finder.findRequiredView(source, R.id.id_gift_imageView2, "field 'mGiftImageView2'"), R.id.id_gift_imageView2, "field 'mGiftImageView2'");
        target.mGiftImageView3 = finder.castView((View) finder.findRequiredView(source, R.id.id_gift_imageView3, "field 'mGiftImageView3'"), R.id.id_gift_imageView3, "field 'mGiftImageView3'");
        target.mGiftImageView4 = finder.castView((View) finder.findRequiredView(source, R.id.id_gift_imageView4, "field 'mGiftImageView4'"), R.id.id_gift_imageView4, "field 'mGiftImageView4'");
        // The listener is set on the target itself, because its @OnClick has no id, so a tap
        // anywhere on the row is forwarded.
        target.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession,
                // so a fast double tap calls onClick once.
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listener set on the target stays in place.
        target.mCoverImageView1 = null;
        target.mCoverImageView2 = null;
        target.mCoverImageView3 = null;
        target.mCoverImageView4 = null;
        target.mGoodsCountTextView = null;
        target.mGiftImageView1 = null;
        target.mGiftImageView2 = null;
        target.mGiftImageView3 = null;
        target.mGiftImageView4 = null;
    }
}
