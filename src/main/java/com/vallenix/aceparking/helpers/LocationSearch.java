/*
 * Looks up a typed place name with the platform Geocoder and, on a hit, publishes the first match
 * to the shared dataSingleton. It also records a short label for the match in a persisted "recent"
 * list. The constructor fills a name-to-code table once per instance, and search uses that table
 * to shorten the region part of the label. search reports success as a boolean and changes the
 * singleton fields only when a match was found, so callers should read those fields only after a
 * true result.
 */
package com.vallenix.aceparking.helpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.vallenix.aceparking.singleton.dataSingleton;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationSearch {
    private static final String LOG_TAG = LocationSearch.class.getCanonicalName();

    /**
     * Maps full state, province and territory names to their codes. Lookup is exact and
     * case-sensitive against Address.getAdminArea(), so a name not spelled exactly as a key keeps
     * its full form in the label.
     */
    private final Map<String, String> stateNameToAbbrevs = new HashMap<String, String>();

    public LocationSearch() {
        stateNameToAbbrevs.put("Alabama", "AL");
        stateNameToAbbrevs.put("Alaska", "AK");
        stateNameToAbbrevs.put("Alberta", "AB");
        stateNameToAbbrevs.put("American Samoa", "AS");
        stateNameToAbbrevs.put("Arizona", "AZ");
        stateNameToAbbrevs.put("Arkansas", "AR");
        stateNameToAbbrevs.put("Armed Forces (AE)", "AE");
        stateNameToAbbrevs.put("Armed Forces Americas", "AA");
        stateNameToAbbrevs.put("Armed Forces Pacific", "AP");
        stateNameToAbbrevs.put("British Columbia", "BC");
        stateNameToAbbrevs.put("California", "CA");
        stateNameToAbbrevs.put("Colorado", "CO");
        stateNameToAbbrevs.put("Connecticut", "CT");
        stateNameToAbbrevs.put("Delaware", "DE");
        stateNameToAbbrevs.put("District Of Columbia", "DC");
        stateNameToAbbrevs.put("Florida", "FL");
        stateNameToAbbrevs.put("Georgia", "GA");
        stateNameToAbbrevs.put("Guam", "GU");
        stateNameToAbbrevs.put("Hawaii", "HI");
        stateNameToAbbrevs.put("Idaho", "ID");
        stateNameToAbbrevs.put("Illinois", "IL");
        stateNameToAbbrevs.put("Indiana", "IN");
        stateNameToAbbrevs.put("Iowa", "IA");
        stateNameToAbbrevs.put("Kansas", "KS");
        stateNameToAbbrevs.put("Kentucky", "KY");
        stateNameToAbbrevs.put("Louisiana", "LA");
        stateNameToAbbrevs.put("Maine", "ME");
        stateNameToAbbrevs.put("Manitoba", "MB");
        stateNameToAbbrevs.put("Maryland", "MD");
        stateNameToAbbrevs.put("Massachusetts", "MA");
        stateNameToAbbrevs.put("Michigan", "MI");
        stateNameToAbbrevs.put("Minnesota", "MN");
        stateNameToAbbrevs.put("Mississippi", "MS");
        stateNameToAbbrevs.put("Missouri", "MO");
        stateNameToAbbrevs.put("Montana", "MT");
        stateNameToAbbrevs.put("Nebraska", "NE");
        stateNameToAbbrevs.put("Nevada", "NV");
        stateNameToAbbrevs.put("New Brunswick", "NB");
        stateNameToAbbrevs.put("New Hampshire", "NH");
        stateNameToAbbrevs.put("New Jersey", "NJ");
        stateNameToAbbrevs.put("New Mexico", "NM");
        stateNameToAbbrevs.put("New York", "NY");
        stateNameToAbbrevs.put("Newfoundland", "NF");
        stateNameToAbbrevs.put("North Carolina", "NC");
        stateNameToAbbrevs.put("North Dakota", "ND");
        stateNameToAbbrevs.put("Northwest Territories", "NT");
        stateNameToAbbrevs.put("Nova Scotia", "NS");
        stateNameToAbbrevs.put("Nunavut", "NU");
        stateNameToAbbrevs.put("Ohio", "OH");
        stateNameToAbbrevs.put("Oklahoma", "OK");
        stateNameToAbbrevs.put("Ontario", "ON");
        stateNameToAbbrevs.put("Oregon", "OR");
        stateNameToAbbrevs.put("Pennsylvania", "PA");
        stateNameToAbbrevs.put("Prince Edward Island", "PE");
        stateNameToAbbrevs.put("Puerto Rico", "PR");
        stateNameToAbbrevs.put("Quebec", "PQ");
        stateNameToAbbrevs.put("Rhode Island", "RI");
        stateNameToAbbrevs.put("Saskatchewan", "SK");
        stateNameToAbbrevs.put("South Carolina", "SC");
        stateNameToAbbrevs.put("South Dakota", "SD");
        stateNameToAbbrevs.put("Tennessee", "TN");
        stateNameToAbbrevs.put("Texas", "TX");
        stateNameToAbbrevs.put("Utah", "UT");
        stateNameToAbbrevs.put("Vermont", "VT");
        stateNameToAbbrevs.put("Virgin Islands", "VI");
        stateNameToAbbrevs.put("Virginia", "VA");
        stateNameToAbbrevs.put("Washington", "WA");
        stateNameToAbbrevs.put("West Virginia", "WV");
        stateNameToAbbrevs.put("Wisconsin", "WI");
        stateNameToAbbrevs.put("Wyoming", "WY");
        stateNameToAbbrevs.put("Yukon Territory", "YT");
    }

    /**
     * Returns true only when the geocoder yields at least one address. An empty or null result
     * list and an IOException both return false, and in those cases neither the singleton nor the
     * recent list is changed.
     */
    public boolean search(Context c, String strLoc){
        try {
            Geocoder coder = new Geocoder(c);
            // Asks for at most one result, so address.get(0) below is the single match.
            List<Address> address = coder.getFromLocationName(strLoc,1);
            if (address!=null && address.size() > 0) {
                // Sets the menu action together with the address and coordinates, so whatever
                // reacts to SETFOUNDLOCATION finds both already filled in.
                dataSingleton.getInstance().action = dataSingleton.MenuAction.SETFOUNDLOCATION;
                dataSingleton.getInstance().foundAddress = address.get(0);
                dataSingleton.getInstance().foundLocation = new LatLng(address.get(0).getLatitude(), address.get(0).getLongitude());

                // add to recent
                TinyDB tinydb = new TinyDB(c);
                ArrayList<String> recent = tinydb.getListString("recent");
                // A null list from storage is replaced by an empty one, so the add below always
                // has a list to work on.
                if (recent == null) recent = new ArrayList<String>();

                // Prefers the geocoder's locality; when it has none, the raw query text is used
                // instead.
                String newLoc = address.get(0).getLocality() != null ? address.get(0).getLocality() : strLoc;
                String state = address.get(0).getAdminArea();
                // Worked example: locality "Austin" with admin area "Texas" gives "Austin, TX". An
                // admin area missing from the table, such as "Bavaria", is kept whole, giving
                // "Munich, Bavaria". A null admin area leaves just the locality.
                String newLocSave = state != null ? newLoc + ", " + stateNameToAbbrevs.getOrDefault(state, state) : newLoc;
                // A label already present is skipped, so repeating a search neither duplicates nor
                // reorders it. A new label is appended at the end, and no size limit is applied
                // here.
                if (!recent.contains(newLocSave)) recent.add(newLocSave);

                // Writes the whole list back under the same key it was read from.
                tinydb.putListString("recent", recent);

                return true;
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
        }
        return false;
    }
}
