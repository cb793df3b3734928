/*
 * Glide bitmap transformation that crops the centred square of an image and draws it as an
 * anti-aliased circle. The circle goes onto an ARGB_8888 bitmap, taken from the pool when one of
 * the right size is free.
 */
package me.pelsatix.android.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CircleTransform extends BitmapTransformation {
	public CircleTransform( Context context ) {
		super( context );
	}

	/**
	 * The output size depends only on the source; outWidth and outHeight are not used.
	 */
	@Override
	protected Bitmap transform( BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight ) {
		return circleCrop( pool, toTransform );
	}

	public String getId() {
		// A fixed id, so every instance shares the same cache entries.
		return "circle_transform()";
	}

	private Bitmap circleCrop( BitmapPool pool, Bitmap source ) {
		if( source == null )
			return null;

		int size = Math.min( source.getWidth(), source.getHeight() );
		// Example: a 300x200 source gives size 200, x 50 and y 0, the middle square.
		int x = ( source.getWidth() - size ) / 2;
		int y = ( source.getHeight() - size ) / 2;

		Bitmap squared = Bitmap.createBitmap( source, x, y, size, size );

		// A pooled bitmap of size x size avoids a new allocation; null means none was free.
		Bitmap result = pool.get( size, size, Bitmap.Config.ARGB_8888 );
		if( result == null ) {
			result = Bitmap.createBitmap( size, size, Bitmap.Config.ARGB_8888 );
		}

		Canvas canvas = new Canvas( result );
		Paint paint = new Paint();
		paint.setShader( new BitmapShader( squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP ) );
		paint.setAntiAlias( true );
		// For size 200, a circle of radius 100 at (100,100) touches all four edges, and the
		// corners outside it are not painted.
		float r = size / 2F;
		canvas.drawCircle( r, r, r, paint );
		return result;
	}
}
