/*
 * An ImageView that clips its drawing to a rectangle with rounded corners of a fixed 15 px radius.
 * It uses the size saved at layout time. A view 15 px or smaller in either dimension draws
 * unclipped.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RoundImageView extends AppCompatImageView {

    float viewWidth;
    float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18, Canvas.clipPath is not supported with hardware acceleration, so on those
        // versions the view draws on a software layer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Saved here so that onDraw can build the clip path from the laid-out size.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewWidth > 15 && viewHeight > 15) {
            Path clipPath = new Path();
            float w = viewWidth;
            float h = viewHeight;
            int radius = 15;

            // The path runs clockwise from the top edge. Each quadTo uses the true corner as its
            // control point, so the corners are quadratic curves rather than circular arcs.
            clipPath.moveTo(radius, 0);
            clipPath.lineTo(w - radius, 0);
            clipPath.quadTo(w, 0, w, radius);
            clipPath.lineTo(w, h - radius);
            clipPath.quadTo(w, h, w - radius, h);
            clipPath.lineTo(radius, h);
            clipPath.quadTo(0, h, 0, h - radius);
            clipPath.lineTo(0, radius);
            clipPath.quadTo(0, 0, radius, 0);
            canvas.clipPath(clipPath);
        }
        // Clipping before super.onDraw makes the image itself follow the rounded outline.
        super.onDraw(canvas);
    }
}
