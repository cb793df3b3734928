package com.miletro.school.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.miletro.school.app.GlobalContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.pelsatix.android.util.BitmapUtil;
import me.pelsatix.android.util.DisplayUtils;

/**
 * 图片工具类
 */
public class BitmapUtils {

    private static final int THUMBNAIL_WIDTH = 720;
    private static final int THUMBNAIL_HEIGHT = 1280;
    private static final int THUMBNAIL_QUALITY = 80;
    private static final int TAB_ICON_DP = 24;

    /**
     * 生成缩略图: decodes the image scaled down to about 720x1280 and writes it as a JPEG into
     * the app's cache folder. Returns the thumbnail's path, or the original path when the image
     * cannot be decoded or written. Runs on the calling thread; call it off the main thread.
     */
    public static String createThumbnail(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size and allocates no pixels; the sample size is
        // computed from that size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
        options.inJustDecodeBounds = false;
        // null for a missing file or one that is not a decodable image; the original path is then
        // returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }

        File dir = new File(GlobalContext.getInstance().getCacheDir(), "thumbnail");
        // If the folder cannot be made, FileOutputStream throws and the original path is returned.
        dir.mkdirs();
        // The timestamp keeps thumbnails of the same file apart, e.g.
        // "thumb_<millis>_photo.png.jpg"; ".jpg" is appended even after an existing extension.
        File file = new File(dir, "thumb_" + System.currentTimeMillis() + "_" + new File(imagePath).getName() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is on a 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, THUMBNAIL_QUALITY, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        } finally {
            // finally runs after the return value is computed, so the bitmap is freed on every
            // path and must not be used afterwards.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 设置底部导航按钮: sets the title, and once both icons are loaded (Glide, from their URLs)
     * puts them above the title, the checked icon showing while the button is checked. The icons
     * take the size of the top icon the button already has, or 24dp.
     */
    public static void setRadioButtonIcons(Context context, final RadioButton button,
                                           String defaultIconUrl, String checkedIconUrl, String title) {
        button.setText(title);

        // Slot 0 holds the default icon and slot 1 the checked one. Both callbacks share the
        // array, and whichever arrives second applies the pair.
        final Drawable[] icons = new Drawable[2];
        loadIcon(context, defaultIconUrl, new IconCallback() {
            @Override
            public void onIcon(Drawable drawable) {
                icons[0] = drawable;
                applyIcons(button, icons);
            }
        });
        loadIcon(context, checkedIconUrl, new IconCallback() {
            @Override
            public void onIcon(Drawable drawable) {
                icons[1] = drawable;
                applyIcons(button, icons);
            }
        });
    }

    private static void applyIcons(RadioButton button, Drawable[] icons) {
        // Nothing is applied until both icons have arrived; a failed load leaves the button's old
        // icon.
        if (icons[0] == null || icons[1] == null) {
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable takes the first matching entry, so the empty catch-all state must be
        // added last.
        drawable.addState(new int[]{android.R.attr.state_checked}, icons[1]);
        drawable.addState(new int[]{}, icons[0]);

        // Index 1 of the compound drawables is the top one (left, top, right, bottom).
        Drawable current = button.getCompoundDrawables()[1];
        if (current != null && !current.getBounds().isEmpty()) {
            // A copy of the old icon's bounds, so the new icon takes its size; after the first
            // apply, later calls reuse these bounds.
            drawable.setBounds(new Rect(current.getBounds()));
        } else {
            int size = (int) DisplayUtils.dpToPx(button.getContext(), TAB_ICON_DP);
            drawable.setBounds(0, 0, size, size);
        }
        button.setCompoundDrawables(null, drawable, null, null);
    }

    private static void loadIcon(Context context, String url, final IconCallback callback) {
        // A CustomTarget built without a size loads the image at its original size; a failed load
        // never calls onIcon.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                callback.onIcon(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private interface IconCallback {
        void onIcon(Drawable drawable);
    }
}
