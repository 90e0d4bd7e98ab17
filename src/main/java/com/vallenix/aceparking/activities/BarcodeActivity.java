/*
 * Shows the selected reservation's space barcode as an image, with its number written beneath.
 * onCreate takes the reservation from dataSingleton's selectedReservation and hands its barcode
 * value to drawBarcode. drawBarcode picks the format from the parking lot's barcode type and shows
 * only the matching ImageView.
 */
package com.vallenix.aceparking.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.swagger.client.model.Reservation;

public class BarcodeActivity extends AppCompatActivity {
    private static final String LOG_TAG = BarcodeActivity.class.getCanonicalName();
    Reservation reservation;

    private void drawBarcode(String value) {
        // Both stay null when there is no reservation, so the check below skips encoding and only
        // logs.
        BarcodeFormat type = null;
        ImageView barcodeView = null;

        ImageView barcodeView128 = (ImageView) findViewById(R.id.act_barcode_barcodeimage128);
        ImageView barcodeViewDataMatrix = (ImageView) findViewById(R.id.act_barcode_barcodeimageDataMatrix);

        if(reservation != null)
        {
            // The match ignores case, so "code128" also selects Code 128, and any other type
            // string falls through to Data Matrix.
            if(reservation.getParkingLot().getBarcodeType().equalsIgnoreCase("Code128"))
            {
                barcodeView = barcodeView128;
                type = BarcodeFormat.CODE_128;
                barcodeView128.setVisibility(View.VISIBLE);
                barcodeViewDataMatrix.setVisibility(View.GONE);
            }
            else
            {
                barcodeView = barcodeViewDataMatrix;
                type = BarcodeFormat.DATA_MATRIX;
                barcodeView128.setVisibility(View.GONE);
                barcodeViewDataMatrix.setVisibility(View.VISIBLE);
            }
        }

        else
        {
            Log.e(LOG_TAG, "reservation should not be null when drawBarcode is called");
        }

        if(type == null || barcodeView == null)
        {
            Log.e(LOG_TAG, "format or barcodeView is null");
        }

        else
        {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = null;
            try {
                // Encodes the value into a 400 by 400 pixel bitmap in the chosen format and puts
                // it in the visible view.
                bitmap = barcodeEncoder.encodeBitmap(value, type, 400, 400);
                barcodeView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                // If the value cannot be encoded in the format, only the stack trace is printed
                // and the image view is left without a bitmap.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_barcode);

        //setup header
        TextView head = (TextView) findViewById(R.id.head_text);
        head.setText("ACE Barcode");
        // The shared header shows a back arrow in place of the menu, and the back arrow simply
        // closes the screen.
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);
        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Get the current reservation info to get the barcode value


        reservation = dataSingleton.getInstance().selectedReservation;
        String barcodeNumber = reservation.getSpaceBarcode();

        // drawBarcode reads the reservation field to choose the format, so the field has to be
        // assigned before this call.
        drawBarcode(barcodeNumber);

        //Set barcode number in text field under barcode
        ((TextView)findViewById(R.id.act_barcode_barcodelbl)).setText(barcodeNumber);
    }
}
