/*
 * Image view that can resize itself to a fixed aspect ratio and can decode raw image bytes
 * downsampled to its own size. setAspectRatio only stores the ratio and does not request a layout,
 * so the new ratio applies on the next measure pass. setImageByteData decodes in two passes and
 * swallows any failure.
 */
package com.miletro.school.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.util.BitmapUtil;
import me.pelsatix.android.util.ViewUtil;

// 自适应图片控件：根据宽高比计算视图高度
public class WrapImageView extends AppCompatImageView {
	private int aspectWidth;
	private int aspectHeight;
	
	public WrapImageView(Context context) {
		super(context);
	}
	
	public WrapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setAspectRatio(int aspectWidth, int aspectHeight) {
		this.aspectWidth = aspectWidth;
		this.aspectHeight = aspectHeight;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// A zero or negative value on either side means no ratio, and the size from
		// super.onMeasure is kept. Otherwise the width is kept and only the height is derived.
		if (aspectWidth > 0 && aspectHeight > 0) {
			int measureWidth = getMeasuredWidth();
			int measuredHeight = ViewUtil.scale(measureWidth, aspectWidth, aspectHeight);
			setMeasuredDimension(measureWidth, measuredHeight);
		}
		
		Logger.debug("图片宽高：" + getMeasuredWidth() + " " + getMeasuredHeight());
	}
	
	public void setImageByteData(byte[] bytes) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image bounds into options, without allocating pixels,
			// so the sample size can be picked before the full decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			// Uses the view's current width and height, so the result depends on whether layout
			// has already run.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, getWidth(), getHeight());
			options.inJustDecodeBounds = false;
			options.inMutable = true;
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			setImageBitmap(bitmap);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
		}
	}
}
