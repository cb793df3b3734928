package com.miletro.school.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.model.ImageData;
import com.miletro.school.presenter.SignPresenter;
import com.miletro.school.view.SignatureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.pelsatix.android.util.DisplayUtils;
import me.pelsatix.android.util.ToastUtil;

/**
 * Signature screen, opened by Navigator.openSignature once the dormitory agreement is agreed to:
 * the user signs on the drawing surface; the signature is saved as a PNG, uploaded (dir
 * agreement_sign) and its URL sent as the agreement's signature. Then "securityProtocol" is
 * posted, so MainActivity and MineFragment reload the user, and the screen closes.
 */
public class SignatureActivity extends BaseToolBarActivity implements SignatureView, View.OnClickListener {

    private SignatureView mSignatureView;
    private SignPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        setTitle("签名");
        mSignatureView = (SignatureView) findViewById(R.id.id_signature_view);
        findViewById(R.id.id_clear_button).setOnClickListener(this);
        findViewById(R.id.id_submit_button).setOnClickListener(this);
        presenter = new SignPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_clear_button:
                mSignatureView.clear();
                break;
            case R.id.id_submit_button:
                if (mSignatureView.isEmpty()) {
                    ToastUtil.show(this, R.string.string_signature_empty_text);
                } else {
                    // The same cache file is used on every submit, so an earlier signature is
                    // overwritten rather than kept.
                    File file = new File(getCacheDir(), "signature.png");
                    try {
                        // The file is written before the upload starts with its path. A write
                        // failure shows a message and nothing is uploaded.
                        mSignatureView.saveAsPng(file);
                        presenter.uploadSignImage(file.getPath());
                    } catch (IOException e) {
                        ToastUtil.show(this, "签名保存失败");
                    }
                }
                break;
        }
    }

    /**
     * The signature image is uploaded: its URL signs the agreement.
     */
    @Override
    public void showUploadedSign(ImageData imageData) {
        // This is the second step: the upload's URL, not the local file, goes into the agreement
        // request.
        presenter.signAgreement(imageData.getUrl());
    }

    /**
     * The agreement is signed.
     */
    @Override
    public void showSigned() {
        // This is posted only after the agreement is signed, so listeners reload a user who has
        // signed.
        EventBus.getInstance().post("securityProtocol");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending requests are unsubscribed before the base class tears down.
        presenter.unsubscribeAll();
        super.onDestroy();
    }

    /**
     * 签名板: draws the finger's strokes in black on the view's white background.
     */
    public static class SignatureView extends View {

        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * This stays true after a tap without movement, since only ACTION_MOVE draws a line.
         */
        private boolean empty = true;

        public SignatureView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(DisplayUtils.dpToPx(context, 3));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Down starts a new stroke at the finger and move extends it. Other actions, such as
            // up, are consumed without a redraw.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    break;
                default:
                    return true;
            }
            invalidate();
            // Returning true keeps the gesture coming to this view, so move events arrive after
            // down.
            return true;
        }

        /**
         * True until a stroke is drawn.
         */
        public boolean isEmpty() {
            return empty;
        }

        public void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        /**
         * Writes the signature, the size of the view, as a PNG file.
         */
        public void saveAsPng(File file) throws IOException {
            // The bitmap takes the view's current size, so the view must be laid out. draw() also
            // paints the background, giving a white image rather than a transparent one.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            bitmap.recycle();
        }
    }
}
