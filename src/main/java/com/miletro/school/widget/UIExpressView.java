/*
 * A horizontal strip that shows a sequence of order statuses, each as a coloured text with an icon
 * above it, with a separator view between neighbours. setStatuses rebuilds the children on every
 * call, and the icons are loaded asynchronously with Glide at a fixed size set in init.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.model.OrderStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import me.pelsatix.android.util.DisplayUtils;

/**
 * 物流状态指示控件
 */
public class UIExpressView extends LinearLayout {

    /**
     * Saved for Glide requests in createStatusView.
     */
    private Context context;
    private LayoutInflater inflater;
    private int iconSize;

    public UIExpressView(Context context) {
        super(context);
        init(context);
    }

    public UIExpressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UIExpressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        setOrientation(HORIZONTAL);
        // Icons are requested at 30 dp, converted to pixels for the current display.
        iconSize = (int) DisplayUtils.dpToPx(this.context, 30);
    }

    public void setStatuses(List<OrderStatus> statusList) {
        // Returns before removeAllViews, so on null or empty input the earlier children remain but
        // are hidden.
        if (statusList == null || statusList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        removeAllViews();
        setVisibility(VISIBLE);
        for (int index = 0; index < statusList.size(); index++) {
            addView(createStatusView(statusList.get(index)));
            // Separators go only between statuses: n statuses give 2n−1 children, so 3 statuses
            // become status, separator, status, separator, status.
            if (index < (statusList.size() - 1)) {
                addView(createImageView());
            }
        }
    }

    private View createStatusView(OrderStatus status) {
        // Inflated with this view as parent but not attached, so the layout params from this view
        // apply while setStatuses controls the order.
        final TextView textView = (TextView) inflater.inflate(R.layout.widget_express_list_item_view, this, false);
        // Color.parseColor throws IllegalArgumentException for text that is not a recognized
        // colour string.
        textView.setTextColor(Color.parseColor(status.getColor()));
        textView.setText(status.getText());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_mine_header)
                .override(iconSize, iconSize);
        // The load is asynchronous; the view is returned at once and gets its icon only when the
        // image arrives.
        Glide.with(context)
                .load(status.getIcon())
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Puts the icon above the text at its intrinsic bounds, which the override
                        // keeps at iconSize square.
                        textView.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
                    }
                });
        return textView;
    }

    private View createImageView() {
        return inflater.inflate(R.layout.widget_express_image_item_view, this, false);
    }
}
