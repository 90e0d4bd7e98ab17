package com.vallenix.aceparking.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.vallenix.aceparking.models.ParkingLot;

import java.util.List;

// A DAO class that performs operations on the entities stored in the [ParkingLot] table.
@Dao
public interface ParkingLotDao {

    // Creates LiveData from loading all the ParkingLot entities [LiveData] immediately executing
    // a query on a background thread when the LiveData has an active observer.
    @Query("SELECT * FROM parkingLots")
    LiveData<List<ParkingLot>> loadAllParkingLots();
}
