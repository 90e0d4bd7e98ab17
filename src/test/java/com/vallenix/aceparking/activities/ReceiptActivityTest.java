/*
 * Checks the receipt built from the reservation selected in dataSingleton, along with its support
 * email and the full-screen barcode screen. The receipt test covers the lot, barcode text and
 * image, card, vehicle, total and map marker. buyAndOpenReceipt buys through Checkout and stores
 * the first listed reservation as selected before either screen is created. format decodes an
 * ImageView's bitmap with ZXing to tell which symbology was drawn, so the DataMatrix test can
 * check both screens.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import io.swagger.client.model.Reservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptActivityTest {

    @Test
    public void showsTheReceiptWithItsBarcodeAndMapThenTheBarcodeFullScreen() throws Exception {
        // The reservation is selected before the screen is created, because the screen shows
        // whatever is selected there.
        Reservation bought = buyAndOpenReceipt();
        ReceiptActivity receipt = Checkout.open(ReceiptActivity.class, new Intent(Checkout.app(), ReceiptActivity.class)).get();

        assertEquals("Wacker Drive Garage", text(receipt, R.id.act_receipt_lotinfo_name));
        assertEquals(bought.getSpaceBarcode(), text(receipt, R.id.barcodelbl));
        assertNotNull(((ImageView) receipt.findViewById(R.id.barcodeimage128)).getDrawable());
        // Here the card appears as four asterisks, a space and the last four digits.
        assertEquals("**** 1111", text(receipt, R.id.act_receipt_card_lastfour));
        assertEquals("Honda Civic", text(receipt, R.id.act_receipt_vehicle_make_model));
        // The final price is held in cents and shown with two decimals, so 1250 gives 12.50.
        // String.format uses the default locale, as the expected text does.
        assertEquals(String.format("%.2f", bought.getPriceInfo().getFinalPrice() / 100f), text(receipt, R.id.act_receipt_price_total));
        // A one-element array lets the lambda hand the map out, since a lambda can only capture
        // effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) receipt.getSupportFragmentManager().findFragmentById(R.id.act_receipt_map)).getMapAsync(m -> map[0] = m);
        // getMapAsync delivers its callback through the main looper, so idling the looper runs the
        // callback before map[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first marker sits at the lot's latitude, within 1e-4 degrees.
        assertEquals(bought.getParkingLot().getLatitude(), map[0].getMarkers().get(0).getPosition().latitude, 1e-4);

        // Tapping the barcode area starts the full-screen barcode screen, which is then built from
        // that intent.
        receipt.findViewById(R.id.act_receipt_barcode_container_outer).performClick();
        BarcodeActivity barcode = Checkout.open(BarcodeActivity.class, shadowOf(receipt).getNextStartedActivity()).get();

        assertEquals(bought.getSpaceBarcode(), text(barcode, R.id.act_barcode_barcodelbl));
        assertNotNull(((ImageView) barcode.findViewById(R.id.act_barcode_barcodeimage128)).getDrawable());
    }

    @Test
    public void theSupportEmailCarriesThePurchaseDetails() throws Exception {
        Reservation bought = buyAndOpenReceipt();
        ReceiptActivity receipt = Checkout.open(ReceiptActivity.class, new Intent(Checkout.app(), ReceiptActivity.class)).get();

        receipt.findViewById(R.id.act_receipt_btn_support).performClick();

        // The started intent carries the email intent in its EXTRA_INTENT extra, as a chooser
        // does.
        Intent email = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mobileapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = email.getStringExtra(Intent.EXTRA_TEXT);
        // The body lists details as lines starting with " - ": here the user line reads Guest user
        // and the barcode line holds the reservation's barcode.
        assertTrue(body.contains(" - Guest user"));
        assertTrue(body.contains(" - Barcode: " + bought.getSpaceBarcode()));
    }

    @Test
    public void aDataMatrixLotGetsADataMatrixBarcode() throws Exception {
        // The lot's barcode type is changed on the selected reservation before either screen is
        // created, so both screens draw it from the start.
        buyAndOpenReceipt().getParkingLot().setBarcodeType("DataMatrix");
        ReceiptActivity receipt = Checkout.open(ReceiptActivity.class, new Intent(Checkout.app(), ReceiptActivity.class)).get();
        assertEquals(BarcodeFormat.DATA_MATRIX, format(receipt.findViewById(R.id.barcodeimageDataMatrix)));

        receipt.findViewById(R.id.act_receipt_barcode_container_outer).performClick();
        BarcodeActivity barcode = Checkout.open(BarcodeActivity.class, shadowOf(receipt).getNextStartedActivity()).get();
        assertEquals(BarcodeFormat.DATA_MATRIX, format(barcode.findViewById(R.id.act_barcode_barcodeimageDataMatrix)));
    }

    // the format a reader finds in the barcode's image
    private static BarcodeFormat format(ImageView view) throws Exception {
        // The view must hold a BitmapDrawable. Its pixels are copied into one ARGB array row by
        // row, with the stride equal to the width.
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // HybridBinarizer turns luminance into black and white, and MultiFormatReader tries each
        // format it supports. decode throws NotFoundException when it finds no code, which fails
        // the test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getBarcodeFormat();
    }

    // the purchase the user taps in MyPurchases
    private static Reservation buyAndOpenReceipt() throws Exception {
        Checkout.buy("chi-wacker");
        // The first reservation listed after the purchase is the one taken.
        Reservation bought = Checkout.reservations().get(0);
        dataSingleton.getInstance().selectedReservation = bought;
        return bought;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
