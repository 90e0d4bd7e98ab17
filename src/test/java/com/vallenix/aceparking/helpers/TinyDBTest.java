/*
 * Checks that a fresh TinyDB on the test application returns defaults for keys never written: an
 * empty string, false, 0, the default passed to getDouble, and an empty list.
 */
package com.vallenix.aceparking.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinyDBTest {

    @Test
    public void absentKeysGiveTheDefaultsTheCallersRelyOn() {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());

        assertEquals("", tinyDB.getString("userID3"));
        assertFalse(tinyDB.getBoolean("isguest"));
        assertEquals(0, tinyDB.getInt("alarms"));
        // For an absent key, getDouble returns the supplied default, here 41.5.
        assertEquals(41.5, tinyDB.getDouble("lat", 41.5), 0);
        assertTrue(tinyDB.getListString("favorites").isEmpty());
    }
}
