/*
 * Shows marketing notices one at a time in a ViewFlipper. setNotices turns each notice into a
 * child view; the children slide upward every two seconds, but only when there are two or more.
 * Each child gets its content text, a title from a string resource, and an icon loaded through
 * Glide or a fixed fallback drawable. All children share one click listener, which reads the
 * JumpData that createItemView stored in the view's tag and passes it to Navigator.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miletro.school.R;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.iface.INoticeFace;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import me.pelsatix.android.util.DisplayUtils;

/**
 * 商城公告轮播视图
 */
public class UIMarketNoticeView extends ViewFlipper {

    private Context context;
    private LayoutInflater inflater;
    private int iconSize;

    public UIMarketNoticeView(Context context) {
        super(context);
        init(context);
    }

    public UIMarketNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The 25dp icon size is converted to pixels once and reused as the Glide override, so the
        // decoded bitmaps match the icon slot.
        iconSize = (int) DisplayUtils.dpToPx(context, 25.0F);

        setInAnimation(context, R.anim.push_up_in);
        setOutAnimation(context, R.anim.push_up_out);
        // Interval in milliseconds between automatic flips.
        setFlipInterval(2000);
    }

    /**
     * The list must be non-null. An empty list leaves the flipper with no children and not
     * flipping.
     */
    public void setNotices(List<INoticeFace> notices) {
        // Flipping is stopped before the children are cleared, and it is restarted only when the
        // new list calls for it.
        if (isFlipping()) {
            stopFlipping();
        }
        removeAllViews();
        for (INoticeFace notice : notices) {
            View noticeView = createItemView(notice);
            addView(noticeView);
        }
        // A single notice stays on screen without animating, because there is nothing to flip to.
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    public View createItemView(INoticeFace notice) {
        View rootView = inflater.inflate(R.layout.adapter_market_notice_list_view, this, false);
        TextView titleTextView = (TextView) rootView.findViewById(R.id.id_title_textView);
        TextView contentTextView = (TextView) rootView.findViewById(R.id.id_content_textView);
        ImageView iconImageView = (ImageView) rootView.findViewById(R.id.id_icon_imageView);

        // The clickListener reads this tag back, so the jump has to be attached here for the tap
        // to navigate.
        rootView.setTag(notice.getJump());
        rootView.setOnClickListener(clickListener);

        contentTextView.setText(notice.getNContent());
        // getNResTitle returns a string resource id rather than text, so it is resolved through
        // getResources.
        String title = getResources().getString(notice.getNResTitle());
        titleTextView.setText(title);

        // A null or empty icon URL shows the ic_more drawable instead of starting a Glide load.
        if (TextUtils.isEmpty(notice.getNIcon())) {
            iconImageView.setImageResource(R.drawable.ic_more);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.color_placeholder_drawable)
                    .override(iconSize, iconSize);
            Glide.with(context).load(notice.getNIcon()).apply(options).into(iconImageView);
        }
        return rootView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on createItemView having put a JumpData (possibly null) in the tag.
            JumpData jump = (JumpData) v.getTag();
            Navigator.handleJump(v.getContext(), jump);
        }
    };

}
