/*
 * Checks that a row written straight into the parkingLots table with SQL comes back through the
 * Room DAO's LiveData. The JSON stored in normalRates must come back as rate objects with their
 * hours.
 */
package com.vallenix.aceparking.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.vallenix.aceparking.models.ParkingLot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AceDatabaseTest {

    @Test
    public void parkingLotsWrittenToTheTableComeBackThroughTheDao() throws Exception {
        AceDatabase db = AceDatabase.getInstance(RuntimeEnvironment.getApplication());
        SupportSQLiteDatabase sql = db.getOpenHelper().getWritableDatabase();
        StringBuilder columns = new StringBuilder("locationId, locationName, latitude, normalRates");
        StringBuilder values = new StringBuilder("7, 'Main St Garage', 41.88, '[{\"hours\":2,\"rate\":5.5}]'");
        try (Cursor info = sql.query("PRAGMA table_info(parkingLots)")) {
            while (info.moveToNext()) {
                String name = info.getString(1);
                if (info.getInt(3) == 1 && columns.indexOf(name) < 0) {
                    columns.append(", ").append(name);
                    values.append(", 0");
                }
            }
        }
        sql.execSQL("INSERT INTO parkingLots (" + columns + ") VALUES (" + values + ")");

        LiveData<List<ParkingLot>> lots = db.parkingLotDao().loadAllParkingLots();
        // A Room LiveData query runs only while it has an active observer; the empty lambda
        // ignores the values.
        lots.observeForever(l -> { });
        // Polls up to 100 times, 20 ms apart (about 2 seconds), idling the main looper each time
        // so the posted value is delivered.
        for (int i = 0; i < 100 && lots.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, lots.getValue().size());
        ParkingLot lot = lots.getValue().get(0);
        assertEquals("Main St Garage", lot.getLocationName());
        assertEquals(41.88, lot.getLatitude(), 1e-9);
        assertEquals(2, lot.getNormalRates().get(0).getHours());
    }
}
