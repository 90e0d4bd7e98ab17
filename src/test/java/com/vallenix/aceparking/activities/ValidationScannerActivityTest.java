/*
 * Exercises the scanner that credits a parking purchase with a partner's code. Setup signs in a
 * user holding a reservation at chi-wacker and grants the camera permission. It then waits until a
 * view is added to content_frame. A code arrives either by a simulated scan or typed into the
 * manual form, and the screen shows a success view for a partner of that lot or a denied view
 * otherwise. One test points the space client at a host that cannot resolve and checks that the
 * error alert can be dismissed without losing the form.
 */
package com.vallenix.aceparking.activities;

import static com.vallenix.aceparking.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.http.SpaceHttpClient;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidationScannerActivityTest {
    private ValidationScannerActivity activity;
    private FrameLayout camera;

    // A user who parked at the Wacker Drive Garage (lot 1001) opens the scanner: it finds the purchase, then the camera starts
    @Before
    public void openScanner() throws Exception {
        TestSupport.signedInWithAReservation("chi-wacker");
        // The permission is granted before setup() runs the activity's lifecycle, so any
        // permission check made during creation already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(ValidationScannerActivity.class).setup().get();
        camera = activity.findViewById(R.id.content_frame);
        // The scanner is the frame's first child; the scan test casts it to ZBarScannerView.
        waitUntil(() -> camera.getChildCount() > 0);
    }

    @Test
    public void aScannedPartnerCodeCreditsTheLatestPurchase() throws Exception {
        ((ZBarScannerView) camera.getChildAt(0)).simulateScan("ACEVAL-WACKERGRILL");
        // The success view appears asynchronously, so the labels are read only after it is
        // visible.
        waitUntil(() -> activity.findViewById(R.id.success).getVisibility() == View.VISIBLE);

        assertEquals("Wacker Grill", ((TextView) activity.findViewById(R.id.placename)).getText().toString());
        // Only the credited amount is checked in the description, not its full wording.
        assertTrue(((TextView) activity.findViewById(R.id.creditdescription)).getText().toString().contains("$5.00"));
    }

    // the lookup and then a typed code both fail to reach the service: OK on the message leaves the form up
    @Test
    public void aFailedSendWithoutTheCameraCanBeDismissed() throws Exception {
        // Names under the .invalid top-level domain never resolve, so every request to the space
        // service fails. baseUrl is static, so the change also reaches any activity built later in
        // this test.
        SpaceHttpClient.baseUrl = "http://no-such-host.invalid/space/";
        // This activity is built after the URL change, so its purchase lookup fails and raises the
        // first alert.
        ValidationScannerActivity offline = Robolectric.buildActivity(ValidationScannerActivity.class).setup().get();
        waitUntil(() -> Checkout.alert() != null);
        offline.findViewById(R.id.manual).performClick();
        ((EditText) offline.findViewById(R.id.manualcode)).setText("ACEVAL-WACKERGRILL");
        offline.findViewById(R.id.send).performClick();
        // Waits for the alert that reports the failed send.
        waitUntil(() -> Checkout.alert() != null);
        Checkout.alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper tasks posted by the OK click before the form is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, offline.findViewById(R.id.manualview).getVisibility());
    }

    // Loop Books validates parking at the Monroe Street Lot only
    @Test
    public void aTypedCodeOfAPartnerOfAnotherLotIsDenied() throws Exception {
        activity.findViewById(R.id.manual).performClick();
        ((EditText) activity.findViewById(R.id.manualcode)).setText("ACEVAL-LOOPBOOKS");
        activity.findViewById(R.id.send).performClick();
        waitUntil(() -> activity.findViewById(R.id.denied).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.denied).getVisibility());
        // Denied and success are exclusive, so a refused code must not also show the success view.
        assertEquals(View.GONE, activity.findViewById(R.id.success).getVisibility());
    }
}
