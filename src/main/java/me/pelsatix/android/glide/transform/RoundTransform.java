/*
 * Glide bitmap transformation that redraws the source at its own size with rounded corners. The
 * radius is given in dp and converted to pixels once, in the constructor.
 */
package me.pelsatix.android.glide.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundTransform extends BitmapTransformation {
	/**
	 * Each instance keeps its own radius.
	 */
	private float radius = 0f;

	public RoundTransform( Context context ) {
		this( context, 5 );
	}

	public RoundTransform( Context context, int dp ) {
		super( context );
		// Uses the system display density rather than the context's. Example: density 2.0 and the
		// default 5 dp give a 10.0 px radius.
		radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	/**
	 * outWidth and outHeight are ignored; the output matches the source size.
	 */
	@Override
	protected Bitmap transform( BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight ) {
		return roundCrop( pool, toTransform );
	}

	private Bitmap roundCrop( BitmapPool pool, Bitmap source ) {
		if( source == null )
			return null;

		Bitmap result = pool.get( source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888 );
		if( result == null ) {
			result = Bitmap.createBitmap( source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888 );
		}

		Canvas canvas = new Canvas( result );
		Paint paint = new Paint();
		// CLAMP tiling with a rectangle exactly the size of the bitmap means the shader never
		// repeats inside the shape.
		paint.setShader( new BitmapShader( source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP ) );
		paint.setAntiAlias( true );
		RectF rectF = new RectF( 0f, 0f, source.getWidth(), source.getHeight() );
		// Pixels outside the rounded corners are not painted.
		canvas.drawRoundRect( rectF, radius, radius, paint );
		return result;
	}

	/**
	 * The id includes the radius, so transforms with different radii are cached apart.
	 */
	public String getId() {
		// Example: a 10 px radius gives round_transform(10.0).
		return "round_transform(" + radius + ")";
	}
}
