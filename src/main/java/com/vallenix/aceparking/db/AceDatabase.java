/*
 * Declares the Room database with its one DAO accessor and lazily builds a single shared instance,
 * named "ace_database", using double-checked locking.
 */
package com.vallenix.aceparking.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.vallenix.aceparking.db.dao.ParkingLotDao;

public abstract class AceDatabase extends RoomDatabase {

    private static volatile AceDatabase INSTANCE;

    public abstract ParkingLotDao parkingLotDao();

    /**
     * Builds with the application context so the singleton never keeps an Activity alive; once
     * built, later context arguments are ignored.
     */
    static AceDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (AceDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AceDatabase.class, "ace_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
