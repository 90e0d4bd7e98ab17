/*
 * Checks the voucher screen end to end. It is started with top, bottom and barcode extras, must
 * show the top text, and must draw the barcode value into an image. A Code 128 reader must decode
 * that image back to the same digits. Reading the bitmap, rather than any field of the view, shows
 * that the drawn pixels themselves encode the value.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.vallenix.aceparking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    @Test
    public void theVoucherBarcodeReadsAsCode128() throws Exception {
        Intent voucher = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class)
                .putExtra("top", "Monroe Street Lot").putExtra("bottom", "Show at the exit").putExtra("barcode", "482913570246");
        VoucherActivity activity = Robolectric.buildActivity(VoucherActivity.class, voucher).setup().get();
        assertEquals("Monroe Street Lot", ((TextView) activity.findViewById(R.id.toplabel)).getText().toString());

        Bitmap barcode = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.barcodeimage)).getDrawable()).getBitmap();
        // ARGB pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        // HybridBinarizer turns luminance into black and white modules for Code128Reader, which
        // throws if no barcode is found.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        assertEquals("482913570246", new Code128Reader().decode(image).getText());
    }
}
