package me.pelsatix.android.qrcode.activity;

import android.app.Activity;

/**
 * QR code scanner screen; answers RESULT_OK with the scanned text as the String extra "result".
 * Decoding is not written yet.
 */
public class CaptureActivity extends Activity {
}
