/*
 * Wires GoodsDetailActivity's bottom bar, cart badge, list and cart buttons to the activity's
 * fields. Both the add-to-cart text and the cart icon get debouncing listeners that call the same
 * onClick method. unbind clears the five fields that bind set.
 */
package com.miletro.school.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The bottom bar is kept as a plain View with no cast, because the activity only toggles
        // its visibility.
        target.mBottomView = finder.findRequiredView(source, R.id.id_bottom_item_view, "field 'mBottomView'");
        target.mCartCountTextView = finder.castView(finder.findRequiredView(source,
                R.id.id_cart_count_textView, "field 'mCartCountTextView'"), R.id.id_cart_count_textView, "field 'mCartCountTextView'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source,
                R.id.id_recyclerView, "field 'mRecyclerView'"), R.id.id_recyclerView, "field 'mRecyclerView'");
        // The add-to-cart view is both stored and made clickable, so one lookup serves both; its
        // clicks reach onClick, which branches on the view id.
        View view = finder.findRequiredView(source,
                R.id.id_add_cart_textView, "field 'mAddCartTextView' and method 'onClick'");
        target.mAddCartTextView = finder.castView(view, R.id.id_add_cart_textView, "field 'mAddCartTextView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cart icon also routes to onClick; the FrameLayout cast must succeed, because the
        // activity reads this view's width when it positions the flying image.
        View cartView = finder.findRequiredView(source, R.id.id_goods_cart_itemView, "field 'mGoodsCartView' and method 'onClick'");
        target.mGoodsCartView = finder.castView(cartView, R.id.id_goods_cart_itemView, "field 'mGoodsCartView'");
        cartView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only fields are cleared; the listeners set in bind remain on their views.
     */
    @Override
    public void unbind(T target) {
        target.mBottomView = null;
        target.mCartCountTextView = null;
        target.mRecyclerView = null;
        target.mAddCartTextView = null;
        target.mGoodsCartView = null;
    }
}
