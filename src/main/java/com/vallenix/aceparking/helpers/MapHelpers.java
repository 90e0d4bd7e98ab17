/*
 * Turns parking-lot data into map markers and lot-detail rows, reading shared state from
 * dataSingleton: the user location, the lot list, the employee decal and whether an event is
 * selected. getLotIcon is the main path. It takes a dollar price from getLotPrice, picks a pin
 * image through getLotPinDrawable, which relies on the 50-metre proximity checks built on
 * getDistToLot, and has writeStrOnBluePin paint the price onto that image. All members are static,
 * so their results depend on the singleton being filled first.
 */
package com.vallenix.aceparking.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.models.LotActivePurchaseTypes;
import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import io.swagger.client.model.LotData;

public class MapHelpers {
    private static final String LOG_TAG = MapHelpers.class.getCanonicalName();

    /**
     * Only NO_IN_N_OUT and NO_OVERNIGHT receive text in addAlerts; every other value is logged
     * there and keeps the layout's own text.
     */
    public enum LotAlertType {
        USER_AT_LOT,
        NO_IN_N_OUT,
        NO_OVERNIGHT,
        OCCUPANCY_RED,
        OCCUPANCY_YELLOW,
        OCCUPANCY_GREEN,
        NO_MULTI_PURCHASE_LOT,
        ACTIVE_NOT_NOW,
        MODIFIED_DEPARTURE_TIME,
    }

    /**
     * Raises the text size one unit at a time until the measured width reaches maxWidth, then
     * returns the last size that stayed under it. Example: widths of 95 at size 11 and 104 at size
     * 12 with maxWidth 100 return 11. An empty string returns 0, as does text already at least
     * maxWidth wide at size 1.
     */
    public static int determineMaxTextSize(String str, float maxWidth) {
        int size = 0;
        Paint paint = new Paint();

        do {
            paint.setTextSize(++size);
        } while(!str.isEmpty() && paint.measureText(str) < maxWidth);
        return size - 1;
    }

    private static BitmapDrawable writeStrOnBluePin(Context context, String str, int resource, LotData lot) {
        // Strings over 20 characters are cut to their first 19; a string of exactly 20 is kept
        // whole.
        if (str.length() > 20)
            str = str.substring(0, 19);

        // Resource bitmaps decode as immutable, so a mutable ARGB_8888 copy is made for the Canvas
        // to draw on.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource).copy(Bitmap.Config.ARGB_8888, true);
        Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.aceWhite));
        paint.setTypeface(tf);
        paint.setTextAlign(Paint.Align.CENTER);
        Canvas canvas = new Canvas(bitmap);

        int bmpHeight = bitmap.getHeight();
        int bmpWidth = bitmap.getWidth();
        float xPos ;
        float yPos;

        // Text size and baseline are both a third of the height, using integer division: a
        // 90-pixel-tall pin gets 30-pixel text with its baseline 30 pixels from the top.
        yPos = bmpHeight/3;
        paint.setTextSize(yPos);
        if (!getLotWarning(lot).isEmpty()) {
            // Center the text within the right three quarters of the pin
            xPos = 0.25f * bmpWidth + bmpWidth * 0.75f / 2.0f;
        } else {
            // With centred alignment xPos is the text's centre: a 60-pixel-wide pin gives 30 here,
            // versus 15 + 22.5 = 37.5 in the warning branch.
            xPos = bmpWidth/2;
        }
        canvas.drawText(str, xPos, yPos, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static int getLotPinDrawable(LotData lot) {
        int pinDrawable;
        boolean hasWarning = !getLotWarning(lot).isEmpty();
        String userMarker = "";
        String occStatus = lot.getOccupancyStatus();
        // Being at a lot overrides occupancy: the nearest lot within 50 metres gets the purple pin
        // whatever its status.
        LotData userLot = getLotWhereUserIsAt();
        if (userLot!=null && userLot.getLocationId().equals(lot.getLocationId()))
            userMarker = "P";
        else if (occStatus.isEmpty())
        {
            // With no occupancy status, the pin turns blue for on-site, web and mobile lots, or
            // for on-site-only lots when the user is within 50 metres.
            if (lot.getActive()==LotActivePurchaseTypes.ONSITE_WEB_MOBILE || (lot.getActive()==LotActivePurchaseTypes.ONSITE && isUserNearLot(lot)))
                userMarker = "N";
        }
        else if (occStatus.equals("R") || occStatus.equals("Y") || occStatus.equals("G"))
        {
            // no special cases when spaces available
        }
        else
            Log.w(LOG_TAG, "Invalid or unhandled occupancyStatus string:" + occStatus);

        switch (userMarker)
        {
            case "":
                pinDrawable = R.drawable.grey_marker;
                break;
            case "N":
                pinDrawable = hasWarning ? R.drawable.blue_marker_alert : R.drawable.blue_marker_notag;
                break;
            case "P":
                pinDrawable = hasWarning ? R.drawable.purple_marker_alert : R.drawable.purple_marker;
                break;
            default:
                throw new IllegalStateException("Unhandled userMarker(1) = " + userMarker);

        }

        // Grey here means neither purple nor blue was chosen. An R, Y or G status then swaps in a
        // red, yellow or green pin, and any other status stays grey.
        if (pinDrawable == R.drawable.grey_marker)
        {
            switch (occStatus)
            {
                case "R":
                    pinDrawable = hasWarning ? R.drawable.red_marker_alert : R.drawable.red_marker;
                    break;
                case "Y":
                    pinDrawable = hasWarning ? R.drawable.yellow_marker_alert : R.drawable.yellow_marker;
                    break;
                case "G":
                    pinDrawable = hasWarning ? R.drawable.green_marker_alert : R.drawable.green_marker;
                    break;
                default:
                    break;
            }
        }

        return pinDrawable;
    }

    /**
     * Example: a totalPrice of 1250 gives 12.5, truncated to 12, so the pin reads "$12". Under one
     * dollar truncates to 0 and gives the plain grey resource with no text.
     */
    public static BitmapDescriptor getLotIcon(Context context, LotData lot) {
        BitmapDescriptor bitmapDescriptor;

        int pinPrice = (int) getLotPrice(lot);
        // A non-empty employee decal on a block-purchase-eligible lot takes priority and gives the
        // orange pin. It is labelled with the first reservation's final price in whole dollars.
        if (dataSingleton.getInstance().employeeDecal!=null && !dataSingleton.getInstance().employeeDecal.isEmpty() && lot.isIsBlockPurchaseEligible() &&
                !(dataSingleton.getInstance().employeeDecal.isEmpty())) // If we have an employee decal, and it is block purchase eligable lot, then we show the orange marker.
        {
            pinPrice = (int) (lot.getPriceInfo().getReservations().get(0).getFinalPrice()/100.0f);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(writeStrOnBluePin(context, "$"+pinPrice, R.drawable.orange_marker_alert, lot).getBitmap());
        }
        else if (pinPrice > 0) {
            int imageResourceId = getLotPinDrawable(lot);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(writeStrOnBluePin(context, "$"+pinPrice, imageResourceId, lot).getBitmap());
        }
        else
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.grey_marker);
        return bitmapDescriptor;
    }

    /**
     * Returns the nearest lot within 50 metres of the user, or null when none is that close. On
     * equal distances the earlier lot wins, because the comparison is strict.
     */
    public static LotData getLotWhereUserIsAt()
    {
        LotData retVal = null;
        double closestDistance = Double.MAX_VALUE;
        double distToLot;

        for (LotData lot : dataSingleton.getInstance().parkingLots)
        {
            distToLot = getDistToLot(lot);
            if (distToLot < closestDistance && distToLot <= 50.0)
            {
                closestDistance = distToLot;
                retVal = lot;
            }
        }
        return retVal;
    }

    public static double getDistToLot(LotData lot)
    {
        LatLng myLatLng = new LatLng(lot.getLatitude().floatValue(), lot.getLongitude().floatValue());
        // SphericalUtil.computeDistanceBetween returns metres, the unit of the 50.0 thresholds.
        return SphericalUtil.computeDistanceBetween(dataSingleton.getInstance().userLocation, myLatLng);
    }

    public static boolean isUserNearLot(LotData lot)
    {
        return getDistToLot(lot)<=50.0;
    }

    public static String getMarkerTitleForLot(LotData lot) {
        return String.valueOf(lot.getLocationId());
    }


    /**
     * A selected card gets a rounded red background, otherwise a transparent one. The row is added
     * to alertHolder even for an unhandled type.
     */
    public static void addAlerts(LotAlertType alertType, ViewGroup alertHolder, Context context, boolean isCardSelected) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_lotdetail_alert, null);

        TextView alertText = view.findViewById(R.id.frag_infobar_text);
        View alertContainer = view.findViewById(R.id.frag_infobar_container);
        if (isCardSelected) alertContainer.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_acered_noborder));
        else alertContainer.setBackgroundColor(context.getColor(R.color.tw__transparent));

        switch (alertType) {
            case NO_IN_N_OUT:
                alertText.setText("No In/Out");
                break;
            case NO_OVERNIGHT:
                alertText.setText("No Overnight");
                break;
            default:
                Log.w(LOG_TAG, "LotDetailModalFragment.addAlerts unhandled lotAlertType:" + alertType);
                break;
        }

        alertHolder.addView(view);
    }

    /**
     * Converts cents to dollars, so 1250 becomes 12.5. With an event selected it uses the first
     * reservation's final price, otherwise the total price. A null lot gives 0.
     */
    public static float getLotPrice(LotData lot) {
        float lotPrice = 0.0f;
        if (lot!=null)
        {
            if (dataSingleton.getInstance().showSelectedEvent)
                lotPrice = (lot.getPriceInfo().getReservations().get(0)).getFinalPrice()/100.0f;
            else
                lotPrice = lot.getPriceInfo().getTotalPrice()/100.0f;
        }
        return lotPrice;
    }

    /**
     * Gives an empty string for every lot; callers read an empty result as no warning.
     */
    public static String getLotWarning(LotData lot) {
        return "";
    }
}
