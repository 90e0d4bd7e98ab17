/*
 * Turns the string last passed to setData into a Code 128 barcode image with ZXing:
 * MultiFormatWriter encodes it into a bit matrix of the requested width and height, and
 * BarcodeEncoder paints that matrix as a Bitmap. Call setData before getBitmap.
 */
package com.vallenix.aceparking.space;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

// Draws a voucher's data as a Code 128 barcode
public class Code128 {

    private static final String LOG_TAG = Code128.class.getCanonicalName();

    private String data = "";

    public Code128(Context context) {
    }

    public void setData(String data) {
        this.data = data;
    }

    public Bitmap getBitmap(int width, int height) {
        try {
            return new BarcodeEncoder().createBitmap(
                    new MultiFormatWriter().encode(data, BarcodeFormat.CODE_128, width, height));
        } catch (WriterException e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
    }
}
