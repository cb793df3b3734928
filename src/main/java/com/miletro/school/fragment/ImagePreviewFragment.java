/*
 * Shows one image, given by URI, in a zoomable view. newInstance stores the URI in the arguments
 * and onActivityCreated reads it back, so the fragment must be created through newInstance;
 * otherwise getArguments() is null. Glide downloads the image to a file. Once the file is ready,
 * the progress bar is hidden and a starting scale is worked out by comparing the decoded bitmap's
 * size with the screen. The view then shows the file at that scale. A tap posts "imageClose" on
 * the EventBus, and onDestroyView releases the view's image.
 */
package com.miletro.school.fragment;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;

/**
 * 使用Glide加载SubsamplingScaleImageView
 */
public class ImagePreviewFragment extends Fragment {
    private static final String URI_KEY = "uri";
    /**
     * A tap only posts "imageClose"; closing is left to whoever listens on the bus.
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            EventBus.getInstance().post("imageClose");
        }
    };

    public static ImagePreviewFragment newInstance(String uri) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putString(URI_KEY,uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.id_progress_bar)
    ProgressBar mProgressBar;
    @Bind(R.id.id_preview_image)
    SubsamplingScaleImageView mImageView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preview,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A custom minimum with a min scale of 0 lets the image zoom out with no lower bound, and
        // in up to 10 times.
        mImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        mImageView.setMinScale(0F);
        mImageView.setMaxScale(10F);
        mImageView.setOnClickListener(closeListener);
        String requestUri = getArguments().getString(URI_KEY);//获取图片 URI
        Glide.with(this)
                .download(requestUri)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        mProgressBar.setVisibility(View.GONE);//隐藏progressBar
                        float scale=computeFitScale(Uri.fromFile(resource));
                        // The starting state uses the computed scale, a centre at source point
                        // (0,0) and orientation 0.
                        mImageView.setImage(ImageSource.uri(Uri.fromFile(resource)),new ImageViewState(scale,new PointF(0,0),0));
                    }
                });
    }
    /**
     * 根据图片大小按比例设置 SubsamplingScaleImageView
     */
    public float computeFitScale(Uri uri) {
        // Decodes the whole file into a Bitmap only to read its size; a failed or null decode
        // returns 1, the native size.
        Bitmap sourceBitmap = null;

        try {
            sourceBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (sourceBitmap == null) {
            return 1f;
        }
        WindowManager wm = this.getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();

        // Each branch yields screen width divided by bitmap width, so the image matches the screen
        // width: a 2160 px wide image on a 1080 px screen gives 0.5, and a 540 px one gives 2. The
        // scale stays 1 only when no branch matches: a bitmap as wide as the screen and no taller,
        // or a narrower one exactly as tall.
        float scale = 1f;
        if (bitmapWidth > width && bitmapHeight > height) {
            scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth < width && bitmapHeight < height) {
            scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth <= width && bitmapHeight > height) {
            scale = width * 1.0f / bitmapWidth;
        } else if (bitmapWidth > width && bitmapHeight <= height) {
            scale = width * 1.0f / bitmapWidth;
        }
        return scale;
    }

    @Override
    public void onDestroyView() {
        // Frees the bitmaps and tiles the view holds before the view is torn down.
        mImageView.recycle();
        super.onDestroyView();
    }
}
