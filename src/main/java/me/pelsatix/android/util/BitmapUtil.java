package me.pelsatix.android.util;

import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public final class BitmapUtil {

    private BitmapUtil() {}

    /**
     * Largest power of two that keeps both sides of the decoded image at least as large as the
     * requested size, read from options decoded with inJustDecodeBounds. A requested side of 0
     * (view not laid out yet) means no limit, so 1 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // e.g. 4000x3000 with 1000x750 requested gives 4, decoding at exactly 1000x750.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Comparing halves keeps the result from shrinking either side below the request.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
