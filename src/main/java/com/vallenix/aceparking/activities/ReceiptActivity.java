/*
 * Shows a purchased parking reservation as a receipt: lot name and address, a scannable barcode,
 * payment card, vehicle, either arrival and departure times or block-purchase counts, and a price
 * breakdown. onCreate reads the reservation from dataSingleton's selectedReservation, fills the
 * views, wires the click handlers and starts an asynchronous user fetch. Separately, the map
 * fragment calls onMapReady, which places a marker for the lot. The user field filled by that
 * fetch is read only by emailSupportRequest, so a support email sent before the fetch succeeds
 * falls back to the stored user ID.
 */
package com.vallenix.aceparking.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.helpers.CommonAlertDialog;
import com.vallenix.aceparking.helpers.MapHelpers;
import com.vallenix.aceparking.helpers.TinyDB;
import com.vallenix.aceparking.helpers.UserDataHelpers;
import com.vallenix.aceparking.http.AceHttpClient;
import com.vallenix.aceparking.http.AceHttpResponseCallback;
import com.vallenix.aceparking.models.AceError;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import io.swagger.client.model.LotData;
import io.swagger.client.model.Reservation;
import io.swagger.client.model.UserResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReceiptActivity  extends AppCompatActivity implements OnMapReadyCallback {
    private final static String LOG_TAG =  ReceiptActivity.class.getCanonicalName();
    private final CommonAlertDialog alertDialog = new CommonAlertDialog();
    private final AceHttpClient aceHttpClient = AceHttpClient.getInstance();

    /**
     * Assigned once in onCreate from dataSingleton. Null means the page could not load, which
     * drawBarcode and updateMapMarker check for.
     */
    Reservation reservation;
    private GoogleMap map;
    /**
     * Stays null until fetchUser succeeds and is reset to null on error. emailSupportRequest uses
     * this to choose between name and phone and the stored user ID.
     */
    private UserResponse user = null;
    /**
     * Created by showIndicator and dismissed by hideIndicator or onPause.
     */
    ProgressDialog prog;

    /**
     * Builds a plain-text support email and opens a chooser to send it. The body has a free-text
     * area above a separator and fixed purchase details below it. It takes the arrival and
     * departure text already formatted by onCreate, so the email repeats exactly what the receipt
     * shows; only the on-demand branch of onCreate wires this method to the support button.
     */
    private void emailSupportRequest(String arrivalStr, String departureStr) {
        // The guest flag is checked first, so a guest never gets name or ID lines even if user
        // data was loaded.
        boolean isGuest = new TinyDB(this).getBoolean("isguest");
        String newline = "\n";
        StringBuilder sb = new StringBuilder()
                .append("[Please type here]")
                .append(newline)
                .append(newline)
                .append(newline)
                .append("----------------")
                .append(newline)
                .append("[Please don't modify anything below this line]")
                .append(newline)
                .append(newline)
                .append("Purchase Details: ")
                .append(newline);
        if (isGuest) {
            sb.append(" - Guest user").append(newline);
        } else if (user == null) {
            // Reached while the user fetch is pending or after it failed, so only the locally
            // stored ID can be reported.
            sb.append(" - User ID: ").append(new TinyDB(this).getString("userID3")).append(newline);
        } else{
            sb .append(" - Name: ")
                    .append(user.getFirstName())
                    .append(" ")
                    .append(user.getLastName())
                    .append(newline)
                    .append(" - Phone: ")
                    .append(UserDataHelpers.formatPhoneNumber(user.getPhone()))
                    .append(newline);
        }
        // Prices are held in cents: a final price of 1250 becomes 12.5 and prints as "$12.50".
        sb.append(" - Parking Lot: ").append("#").append(reservation.getParkingLot().getLocationId())
                .append(" ").append(reservation.getParkingLot().getLocationName()).append(newline)
                .append(" - Arrival: ").append(arrivalStr).append(newline)
                .append(" - Departure: ").append(departureStr).append(newline)
                .append(" - Barcode: ").append(reservation.getSpaceBarcode()).append(newline)
                .append(" - Price Paid: ").append(String.format("$%.2f", reservation.getPriceInfo().getFinalPrice() / 100f)).append(newline)
                .append(" - App Version: ").append(dataSingleton.getInstance().appVersionString).append(newline)
                .append(" - Device Platform: Android").append(newline);
        String EmailBody = sb.toString();

        Intent email = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 MIME type limits the chooser to apps that handle email.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mobileapp.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "ACE Purchase Support Request");
        email.putExtra(Intent.EXTRA_TEXT, EmailBody);
        try {
            // If no app can handle the intent, the thrown ActivityNotFoundException is turned into
            // an alert that gives the support address instead.
            startActivity(Intent.createChooser(email, "Please send us an email"));
        } catch (ActivityNotFoundException ex) {
            String msg = "Sorry, there doesn't seem to be an email client installed on your device or we can't find one. Please send an email to: support@mobileapp.example";
            alertDialog.showAlert(this, msg);
        }
    }

    /**
     * Fetches the profile for the user ID stored under "userID3" and keeps the result in the user
     * field. Nothing on screen changes; the data only enriches a later support email.
     */
    void getUserData(){
        TinyDB tinydb = new TinyDB(this);
        final String userID = tinydb.getString("userID3");

        aceHttpClient.fetchUser(this, userID, new AceHttpResponseCallback<UserResponse>() {
            @Override
            public void successCallback(UserResponse userResponse) {
                user = userResponse;
            }
            @Override
            public void errorCallback(AceError error) {
                Log.w(LOG_TAG, "ReceiptActivity.getUserData error fetching user:" + error.toString());
                user = null;
            }
        });
    }

    /**
     * Draws barcodeVal into one of two image views and hides the other. A lot barcode type of
     * "Code128" (any letter case) selects CODE_128 in the 128 view; any other value selects
     * DATA_MATRIX. With a null reservation the format stays null, so nothing is drawn and only an
     * error is logged.
     */
    private void drawBarcode(String barcodeVal) {
        ImageView barcodeView128 =  findViewById(R.id.barcodeimage128);
        ImageView barcodeViewDataMatrix =  findViewById(R.id.barcodeimageDataMatrix);

        // pick the barcode format and view for the lot
        BarcodeFormat format = null;
        ImageView barcodeView = barcodeView128;
        if (reservation != null) {
            if (reservation.getParkingLot().getBarcodeType().equalsIgnoreCase("Code128")) {
                format = BarcodeFormat.CODE_128;
                barcodeView = barcodeView128;
                barcodeView128.setVisibility(View.VISIBLE);
                barcodeViewDataMatrix.setVisibility(View.GONE);
            } else {
                format = BarcodeFormat.DATA_MATRIX;
                barcodeView = barcodeViewDataMatrix;
                barcodeView128.setVisibility(View.GONE);
                barcodeViewDataMatrix.setVisibility(View.VISIBLE);
            }
        } else {
            Log.e(LOG_TAG, "reservation should not be null when drawBarcode is called");
        }

        // draw the image
        if (format != null && barcodeView != null) {
            try {
                // The encoder is asked for a 400 by 400 pixel bitmap. If encoding throws
                // WriterException, the stack trace is printed and the view keeps its previous
                // image.
                int desiredHeight = 400;
                int desiredWidth = 400;
                BarcodeEncoder encoder = new BarcodeEncoder();
                Bitmap bitmap = encoder.encodeBitmap(barcodeVal, format, desiredWidth, desiredHeight);

                barcodeView.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(LOG_TAG, "format or barcodeView is null");
        }
    }

    /**
     * Hands the lot to an external map app through a geo URI of the form "geo:0,0?q=lat,lng
     * (name)", so the app centers on the coordinates and labels the pin with the lot name. It is
     * called from taps on the lot info bar and on the embedded map.
     */
    private void openLotInMaps() {
        LotData lot = reservation.getParkingLot();
        if (lot != null) {
            // Coordinates pass through floatValue, so they carry float rather than double
            // precision.
            LatLng lotLatLng = new LatLng(lot.getLatitude().floatValue(), lot.getLongitude().floatValue());
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + lotLatLng.latitude + "," + lotLatLng.longitude + " (" + lot.getLocationName() + ")");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            startActivity(mapIntent);
        } else {
            Log.w(LOG_TAG, "ReceiptActivity.openLotInMaps map click - User clicked Book Now but selectedParkingLot was null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.act_receipt_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this); // kicks off onMapReady which kicks off updateMapMarker()
        } else {
            Log.e(LOG_TAG, "ReceiptActivity.onCreate Failed to find map fragment R.id.act_receipt_map");
        }

        ((TextView) findViewById(R.id.head_text)).setText(R.string.receipt_title);
        findViewById(R.id.head_back).setVisibility(View.VISIBLE);
        findViewById(R.id.head_menu).setVisibility(View.GONE);

        findViewById(R.id.head_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The reservation must already be in dataSingleton when this screen starts. If it is not,
        // only an error is logged: the views keep their layout defaults and no click handlers or
        // user fetch are set up.
        reservation = dataSingleton.getInstance().selectedReservation;
        if (reservation != null) {
            ((TextView) findViewById(R.id.act_receipt_lotinfo_name)).setText(reservation.getParkingLot().getLocationName());
            ((TextView) findViewById(R.id.act_receipt_lotinfo_address)).setText(reservation.getParkingLot().getStreetAddress());

            // The same barcode value is used for the drawn image and the text label under it.
            final String barcode = reservation.getSpaceBarcode();
            drawBarcode(barcode);

            ((TextView) findViewById(R.id.barcodelbl)).setText(barcode);

            // With a card, its type and last four digits are shown, with the digits prefixed by
            // "**** ".
            if (reservation.getPaymentInfo().getPaymentCard() != null) {
                String cardType = reservation.getPaymentInfo().getPaymentCard().getCardType();
                String cardLastFour = reservation.getPaymentInfo().getPaymentCard().getCardLastFour();
                ((TextView) findViewById(R.id.act_receipt_card_type)).setText(cardType);
                ((TextView) findViewById(R.id.act_receipt_card_lastfour)).setText("**** " + cardLastFour);
            } else {
                // a Google Pay purchase carries a transaction in place of a card
                ((TextView) findViewById(R.id.act_receipt_card_type)).setText(R.string.purchase_androidpay);
            }

            String make = reservation.getVehicle().getVehicleMake();
            String model = reservation.getVehicle().getVehicleModel();
            String licensePlateNumber = reservation.getVehicle().getVehicleLicensePlate();
            ((TextView) findViewById(R.id.act_receipt_vehicle_make_model)).setText(make + " " + model);
            ((TextView) findViewById(R.id.act_receipt_vehicle_license)).setText(licensePlateNumber);

            // A block purchase has no single arrival or departure. The date rows are hidden and
            // the remaining count is shown instead, for example 3 remaining of 10 reads "3 of 10
            // Remaining". The support button gets no listener in this branch.
            if (reservation.isIsBlockPurchase()) {
                // block reservation
                Integer totalAmount = reservation.getBlockPurchaseAmount();
                Integer amountRemaining = reservation.getBlockPurchaseRemaining();
                ((TextView) findViewById(R.id.act_receipt_blockres_row2)).setText(amountRemaining + " of " + totalAmount + " Remaining");

                findViewById(R.id.act_receipt_date_arrive).setVisibility(View.GONE);
                findViewById(R.id.act_receipt_date_depart).setVisibility(View.GONE);
                findViewById(R.id.act_receipt_blockres_row1).setVisibility(View.VISIBLE);
                findViewById(R.id.act_receipt_blockres_row2).setVisibility(View.VISIBLE);
            } else {
                // on-demand reservation
                SimpleDateFormat sdf = new SimpleDateFormat("EEE. M/d/yyyy h:mma", Locale.US);
                // Arrival and departure are given in seconds since the epoch. Multiplying by 1000L
                // turns them into the milliseconds Date expects and keeps the arithmetic in long.
                // The pattern prints an abbreviated weekday, month/day/year and 12-hour time with
                // AM/PM in the US locale.
                final String arrivalStr = sdf.format(new Date(reservation.getArrivalTime() * 1000L));
                ((TextView) findViewById(R.id.act_receipt_date_arrive_value)).setText(arrivalStr);
                final String departureStr = sdf.format(new Date(reservation.getDepartureTime() * 1000L));
                ((TextView) findViewById(R.id.act_receipt_date_depart_text)).setText(departureStr);
                // The lambda captures the final strings, so the support email reuses the exact
                // text shown on screen.
                findViewById(R.id.act_receipt_btn_support).setOnClickListener(v -> emailSupportRequest(arrivalStr, departureStr));

                findViewById(R.id.act_receipt_date_arrive).setVisibility(View.VISIBLE);
                findViewById(R.id.act_receipt_date_depart).setVisibility(View.VISIBLE);
                findViewById(R.id.act_receipt_blockres_row1).setVisibility(View.GONE);
                findViewById(R.id.act_receipt_blockres_row2).setVisibility(View.GONE);
            }

            // Cents are converted to dollars and shown without a currency sign: base 1000, fee 150
            // and final 1150 display as "10.00", "1.50" and "11.50".
            float basePrice = reservation.getPriceInfo().getBasePrice() / 100f;
            float convFee = reservation.getPriceInfo().getConvenienceFee() / 100f;
            float totalCost = reservation.getPriceInfo().getFinalPrice() / 100f;
            ((TextView) findViewById(R.id.act_receipt_price_base)).setText(String.format("%.2f",basePrice));
            ((TextView) findViewById(R.id.act_receipt_price_fee)).setText(String.format("%.2f",convFee));
            ((TextView) findViewById(R.id.act_receipt_price_total)).setText(String.format("%.2f",totalCost));

            findViewById(R.id.act_receipt_barcode_container_outer).setOnClickListener(v -> {
                // The reservation is stored again before BarcodeActivity starts so that screen
                // reads the same reservation through dataSingleton.
                dataSingleton.getInstance().selectedReservation = reservation;
                startActivity(new Intent(ReceiptActivity.this, BarcodeActivity.class));
            });
            findViewById(R.id.act_receipt_lotinfo_bar).setOnClickListener(v -> openLotInMaps());
            findViewById(R.id.act_receipt_btn_terms).setOnClickListener(v -> startActivity(new Intent(ReceiptActivity.this, TermsActivity.class)));
            // Runs last and only when a reservation exists, so the support email can include the
            // user's name and phone once the fetch returns.
            getUserData();
        } else {
            Log.e(LOG_TAG, "ReceiptActivity.onCreate dataSingleton.getInstance().selectedReservation is NULL.  Unable to load page.");
        }
    }

    /**
     * Shows a modal "Loading..." dialog that the back key can cancel. It is stored in prog so
     * hideIndicator or onPause can dismiss it.
     */
    public void showIndicator() {
        prog = ProgressDialog.show(this, null, "Loading...");
        prog.setCancelable(true);
    }

    public void hideIndicator() {
        if (prog != null)
            prog.dismiss();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Dismissing here keeps the progress dialog from staying attached after the activity
        // leaves the foreground.
        if (prog != null)
            prog.dismiss();

    }

    /**
     * Requires map to be set, which holds because onMapReady is its only caller. Centers the
     * camera on the lot at zoom 17 and adds one marker there.
     */
    private void updateMapMarker() {
        if (reservation != null) {
            LotData theLot = reservation.getParkingLot();

            if (theLot != null) {
                final LatLng lotLatLng = new LatLng(theLot.getLatitude().floatValue(), theLot.getLongitude().floatValue());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(lotLatLng, 17));

                BitmapDescriptor bm;
                // Integer division by 100 picks the icon. A total of 99 cents gives 0 and uses the
                // bluepine drawable; 150 cents gives 1 and uses MapHelpers.getLotIcon.
                int totalPriceInCents = theLot.getPriceInfo().getTotalPrice();
                if (totalPriceInCents / 100 > 0) {
                    bm = MapHelpers.getLotIcon(this, theLot);
                }
                else {
                    bm = BitmapDescriptorFactory.fromResource(R.drawable.bluepine);
                }

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(lotLatLng)
                        .infoWindowAnchor(0.0f, 0.0f)
                        .icon(bm);

                map.addMarker(markerOptions);
            } else {
                Log.w(LOG_TAG, "ReceiptActivity.updateMapMarker reservation.parkingLot is null");
            }
        } else {
            Log.w(LOG_TAG, "ReceiptActivity.updateMapMarker reservation is null. Unable to ");
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map, then hides the my-location button, map toolbar and zoom controls. A tap
        // anywhere on the map opens the lot in an external map app. The lot marker is drawn last.
        this.map = googleMap;

        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.getUiSettings().setMapToolbarEnabled(false);
        this.map.getUiSettings().setZoomControlsEnabled(false);
        this.map.setOnMapClickListener(latLng -> openLotInMaps());

        updateMapMarker();
    }
}
