package me.pelsatix.android.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

import me.pelsatix.android.util.ToastUtil;

/**
 * QR code scanner screen. The picture comes from the camera (the system camera screen,
 * MediaStore.ACTION_IMAGE_CAPTURE, which answers the photo as the Bitmap extra "data"); ZXing
 * reads the first QR or bar code in it. Answers RESULT_OK with the scanned text as the String
 * extra "result"; a cancelled photo, or one without a readable code (with a toast), answers
 * RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {

    private static final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen is still waiting for the camera's answer.
        if (savedInstanceState == null) {
            // Without an output file, the camera app answers with only a small thumbnail in the
            // "data" extra, and the decode works on that.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked because this screen starts only the camera request.
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        String text = photo != null ? decode(photo) : null;
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else {
            // A toast is shown only when a photo was taken; a cancelled camera closes quietly.
            if (photo != null) {
                ToastUtil.show(this, "未识别到二维码");
            }
            setResult(RESULT_CANCELED);
        }
        // The screen closes in every case, so exactly one answer goes back to the caller.
        finish();
    }

    /**
     * The text of the code in the picture, or null when none can be read.
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; a 160 by 120 thumbnail gives 19200 entries.
        int[] pixels = new int[width * height];
        // The stride equals the width, so rows are packed with no gaps.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for a code, which helps with small, low-detail
        // photos.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(image, hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
