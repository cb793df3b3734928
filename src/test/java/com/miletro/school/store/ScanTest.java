package com.miletro.school.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.miletro.school.activity.GoodsDetailActivity;
import com.miletro.school.activity.ScanPayCodeActivity;
import com.miletro.school.activity.X5WebActivity;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.pelsatix.android.qrcode.activity.CaptureActivity;

import backend.StoreModule;

/**
 * The scan: the scanner takes the camera's picture and reads its code; a web address opens the
 * web page, other codes are resolved by the backend into a jump; a picture without a readable
 * code, or a code the backend does not know, closes the scan with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the scan through its opener; the scanner it starts asks the camera for a picture, gets
     * this one, and its answer goes back to the scan.
     */
    private ScanPayCodeActivity scan(Bitmap picture) {
        Navigator.openScanPayCode(app);
        ScanPayCodeActivity scan = Robolectric.buildActivity(ScanPayCodeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The scan starts the scanner for a result. The test plays that round trip by hand.
        ShadowActivity.IntentForResult toScanner = shadowOf(scan).getNextStartedActivityForResult();
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, toScanner.intent).setup().get();
        ShadowActivity.IntentForResult toCamera = shadowOf(scanner).getNextStartedActivityForResult();
        // Proves the scanner reads a camera picture, which lets the test hand it one.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // from here on the started screens are the ones the scan opens
        shadowOf(app).clearNextStartedActivities();

        // The camera's small picture comes back as a Bitmap in the "data" extra of
        // ACTION_IMAGE_CAPTURE.
        shadowOf(scanner).receiveResult(toCamera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(scanner.isFinishing());
        // Robolectric does not route results between separately built activities, so the scanner's
        // code and intent are passed on here.
        shadowOf(scan).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return scan;
    }

    /** A picture of the code, black on white. */
    private static Bitmap picture(String text, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height);
        return picture(matrix);
    }

    private static Bitmap picture(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major, y * width + x, matching the stride of width given to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 keeps the black and white exact for the reader.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Test
    public void aWebAddressOpensThePageAndAGoodsBarCodeItsDetail() throws WriterException {
        ScanPayCodeActivity scan = scan(picture("https://www.example.com/campus/news", BarcodeFormat.QR_CODE, 240, 240));
        Intent web = shadowOf(scan).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/campus/news", web.getStringExtra("uri"));
        // A web address is handled at once, with no backend call, so no wait is needed.
        assertTrue(scan.isFinishing());

        // the milk's bar code, in the first depot (none chosen)
        ScanPayCodeActivity goods = scan(picture(StoreModule.barcode(4), BarcodeFormat.EAN_13, 300, 120));
        // The backend answers asynchronously, so the test waits for the scan to close.
        Tests.await(goods::isFinishing);
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));
    }

    @Test
    public void anUnreadablePictureOrAnUnknownCodeClosesTheScanWithAMessage() throws WriterException {
        // A new BitMatrix has no bits set, so the picture is all white and holds no code.
        Bitmap blank = picture(new BitMatrix(200, 200));
        ScanPayCodeActivity scan = scan(blank);
        // Lets the posted toast show before it is read.
        Tests.await(() -> true);
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // Not a web address, so it goes to the backend, which does not know it.
        ScanPayCodeActivity unknown = scan(picture("LOCKER-A12", BarcodeFormat.QR_CODE, 240, 240));
        Tests.await(unknown::isFinishing);
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());
    }
}
