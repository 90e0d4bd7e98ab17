/*
 * Checks the address search that the map's Find button opens, together with the voice input and
 * the nearby-lot prompt. The class extends MapScreen and uses that class's activity, controller,
 * fragment, app and data fields, along with pin, assertMapAt and HERE. Robolectric's Geocoder is
 * replaced by GeocoderByName, whose answer each searching test sets. A round trip goes like this:
 * openSearch pauses the map and builds SearchActivity from the started intent, the test acts, and
 * backToMap checks that the search finished, resumes the map and waits for the lot pin.
 */
package com.vallenix.aceparking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.aceparking.R;
import com.vallenix.aceparking.TestSupport;
import com.vallenix.aceparking.fragment.MapScreen;
import com.vallenix.aceparking.helpers.TinyDB;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchActivityTest.GeocoderByName.class)
public class SearchActivityTest extends MapScreen {
    /**
     * The geocoder's answer in the tests that find a place. assertMapAt compares the camera
     * against it.
     */
    private static final LatLng WACKER = new LatLng(41.8868, -87.6335);

    // Robolectric's ShadowGeocoder answers a name search only in its listener form on this SDK: this answers the
    // blocking form that LocationSearch calls, with the addresses a test sets
    @Implements(Geocoder.class)
    public static class GeocoderByName {
        /**
         * Static, so every shadowed Geocoder sees it and it carries over from one test to the next
         * unless a test sets it.
         */
        static List<Address> addresses = List.of();

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            // The result limit is ignored and the set list is returned as it is.
            return addresses;
        }
    }

    /**
     * The search screen of the current test, kept so backToMap and the voice test can reach it.
     */
    private ActivityController<SearchActivity> search;

    /**
     * Sets one address at the position, with locality, state area and a street line. The map's
     * header is expected to show the locality.
     */
    private static void geocoderFinds(LatLng position) {
        Address address = new Address(Locale.US);
        address.setLatitude(position.latitude);
        address.setLongitude(position.longitude);
        address.setLocality("Chicago");
        address.setAdminArea("Illinois");
        address.setAddressLine(0, "222 W Wacker Dr, Chicago, IL");
        GeocoderByName.addresses = List.of(address);
    }

    // Find on the map opens the search over it
    private SearchActivity openSearch() {
        // Robolectric records a started activity instead of launching it, so the search is built
        // by hand from the recorded intent.
        fragment.getView().findViewById(R.id.find).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The map is paused, as it would be beneath the search screen.
        controller.pause();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        return search.get();
    }

    // The search closed: the map is shown again
    private void backToMap() throws Exception {
        assertTrue(search.get().isFinishing());
        // Idling the main looper runs the work the search posted before the map is resumed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        // Waits for the chi-wacker pin, which the map adds in the background after it resumes.
        TestSupport.waitUntil(() -> pin("chi-wacker") != null);
    }

    @Test
    public void aTypedAddressMovesTheMapThereAndIsKeptAsARecentSearch() throws Exception {
        geocoderFinds(WACKER);
        EditText text = openSearch().findViewById(R.id.searchtxt);
        text.setText("222 W Wacker Dr");
        // The keyboard's search action starts the lookup.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        backToMap();

        assertMapAt(WACKER);
        assertNotNull(pin("chi-wacker"));
        assertEquals("Chicago", ((TextView) fragment.getView().findViewById(R.id.head_text)).getText().toString());
        // The search is stored in TinyDB's list under the key "recent".
        assertEquals(List.of("Chicago, IL"), new TinyDB(app).getListString("recent"));
    }

    @Test
    public void aTappedRecentSearchIsSearchedAgain() throws Exception {
        // A recent search is stored before the search screen opens, so its list shows that search.
        new TinyDB(app).putListString("recent", new ArrayList<>(List.of("Chicago, IL")));
        geocoderFinds(WACKER);
        ListView recent = openSearch().findViewById(R.id.list);
        // The row shows the saved text wrapped in double quotes.
        assertEquals("\"Chicago, IL\"", ((TextView) recent.getChildAt(0).findViewById(R.id.title)).getText().toString());

        shadowOf(recent).performItemClick(0);
        backToMap();
        assertMapAt(WACKER);
    }

    @Test
    public void currentLocationRecentersOnTheUser() {
        // The camera is moved away first, so ending at HERE shows that the header recentred it.
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(WACKER, 17));
        // The header row of the search screen picks the current location.
        openSearch().findViewById(R.id.header).performClick();

        assertTrue(search.get().isFinishing());
        controller.resume();
        assertMapAt(HERE);
    }

    @Test
    public void aSearchWithoutResultSaysSoAndStays() {
        GeocoderByName.addresses = List.of();
        EditText text = openSearch().findViewById(R.id.searchtxt);
        text.setText("nowhere at all");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
        // The search stays open for another try.
        assertFalse(search.get().isFinishing());
    }

    @Test
    public void aSpokenPlaceMovesTheMapAsATypedOneDoes() throws Exception {
        geocoderFinds(WACKER);
        // The microphone starts AudioActivity, and the search is paused beneath it.
        openSearch().findViewById(R.id.voice).performClick();
        Intent voice = shadowOf(search.get()).getNextStartedActivity();
        search.pause();
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, voice).setup().get();

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("wacker drive chicago")));
        // Delivers results to the recognizer that the audio screen created, as if the phrase had
        // been spoken.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertTrue(audio.isFinishing());
        // The search resumes after the audio screen finishes and looks up the phrase, ending back
        // on the map.
        search.resume();
        backToMap();

        assertMapAt(WACKER);
    }

    @Test
    public void aRecognizerErrorWaitsForATapOnTheMicrophone() {
        openSearch().findViewById(R.id.voice).performClick();
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class, shadowOf(search.get()).getNextStartedActivity()).setup().get();

        // After a recognizer error, the status text asks for a tap on the microphone.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        assertEquals("Tap the microphone to speak", ((TextView) audio.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void noOnTheNearbyLotPromptJustCloses() {
        // The flag is set as if the prompt were showing. No must clear it and leave the map at
        // HERE.
        data.displayingLocation = true;
        // The lot's text is passed to the prompt as the intent extra "lot".
        AutoDetectActivity autoDetect = Robolectric.buildActivity(AutoDetectActivity.class,
                new Intent(app, AutoDetectActivity.class).putExtra("lot", "Monroe Street Lot LOT 1002")).setup().get();
        autoDetect.findViewById(R.id.no).performClick();

        assertTrue(autoDetect.isFinishing());
        assertFalse(data.displayingLocation);
        assertMapAt(HERE);
    }
}
