/*
 * Loads every row of the parkingLots table as a list of ParkingLot objects and hands it out
 * through a LiveData that Room's invalidation tracker re-queries when the parkingLots table
 * changes. Each call to loadAllParkingLots prepares one parameterless statement and wraps the
 * query in a Callable. That Callable runs the statement and finds every column by name. It then
 * builds one ParkingLot per row, turning the two rate columns into HourlyRate lists through
 * AceTypeConverters and the amenity integer columns into booleans. The database from the
 * constructor is the only shared state, each run closes its own cursor, and the statement is
 * released only when the Callable itself is finalized.
 */
package com.vallenix.aceparking.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.vallenix.aceparking.db.AceTypeConverters;
import com.vallenix.aceparking.models.HourlyRate;
import com.vallenix.aceparking.models.ParkingLot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ParkingLotDao_Impl implements ParkingLotDao {
  /**
   * Database that serves both the invalidation tracker behind the LiveData and every cursor opened
   * by the Callable, so both always refer to the same database.
   */
  private final RoomDatabase db;

  /**
   * Only stores the database; no query is prepared or run until loadAllParkingLots is called.
   */
  public ParkingLotDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  public LiveData<List<ParkingLot>> loadAllParkingLots() {
    // SELECT * returns all columns in table order, but the mapping below finds each column by
    // name, so its position in the table does not matter.
    final String _sql = "SELECT * FROM parkingLots";
    // The 0 means the statement has no bind arguments; the same statement object is reused by
    // every run of the Callable rather than acquired per run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists the only table whose changes trigger a re-run, and false asks Room not
    // to wrap each run in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"parkingLots"}, false, new Callable<List<ParkingLot>>() {
      @Override
      public List<ParkingLot> call() throws Exception {
        // false asks DBUtil not to copy the cursor and null passes no cancellation signal, so the
        // rows are read straight from the open cursor.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Each index is looked up once per run, before the loop, and reused for every row;
          // getColumnIndexOrThrow throws if a name is absent, so a renamed or dropped column fails
          // the whole run rather than filling a field from the wrong column.
          final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
          final int _cursorIndexOfLocationNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNumber");
          final int _cursorIndexOfLocationName = CursorUtil.getColumnIndexOrThrow(_cursor, "locationName");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfStreetAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "streetAddress");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
          final int _cursorIndexOfContactEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contactEmail");
          final int _cursorIndexOfContactPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhone");
          final int _cursorIndexOfContactPhoneExt = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPhoneExt");
          final int _cursorIndexOfTimezoneUtcOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timezoneUtcOffset");
          final int _cursorIndexOfVoucherInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "voucherInstructions");
          final int _cursorIndexOfWebsiteUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "websiteUrl");
          final int _cursorIndexOfLotImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "lotImageUrl");
          final int _cursorIndexOfSpecificRates = CursorUtil.getColumnIndexOrThrow(_cursor, "specificRates");
          final int _cursorIndexOfNormalRates = CursorUtil.getColumnIndexOrThrow(_cursor, "normalRates");
          final int _cursorIndexOfAmenityAutomaticReentry = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityAutomaticReentry");
          final int _cursorIndexOfAmenityOvernightParkingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityOvernightParkingAllowed");
          final int _cursorIndexOfAmenityInOutAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityInOutAllowed");
          final int _cursorIndexOfAmenityCoveredParking = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityCoveredParking");
          final int _cursorIndexOfAmenityValetAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityValetAvailable");
          final int _cursorIndexOfAmenityEvChargersAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityEvChargersAvailable");
          final int _cursorIndexOfAmenitySuperEvChargersAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenitySuperEvChargersAvailable");
          final int _cursorIndexOfAmenityOversizedVehiclesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityOversizedVehiclesAllowed");
          final int _cursorIndexOfAmenityCarWashAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityCarWashAvailable");
          final int _cursorIndexOfAmenityHandicapAccessible = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityHandicapAccessible");
          final int _cursorIndexOfAmenityStaffOnsite = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityStaffOnsite");
          final int _cursorIndexOfAmenitySelfParkAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenitySelfParkAvailable");
          final int _cursorIndexOfAmenityParkingValidationType = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityParkingValidationType");
          final int _cursorIndexOfAmenityIsHeated = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityIsHeated");
          final int _cursorIndexOfAmenityIsAtAirport = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityIsAtAirport");
          final int _cursorIndexOfAmenityShuttleAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityShuttleAvailable");
          final int _cursorIndexOfAmenityMotorcyclesAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityMotorcyclesAllowed");
          final int _cursorIndexOfAmenityParkMobileAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityParkMobileAccepted");
          final int _cursorIndexOfAmenityMonthlyPermitsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "amenityMonthlyPermitsAvailable");
          final int _cursorIndexOfPriceInfoBasePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoBasePrice");
          final int _cursorIndexOfPriceInfoCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoCredits");
          final int _cursorIndexOfPriceInfoConvenienceFee = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoConvenienceFee");
          final int _cursorIndexOfPriceInfoTaxRate = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoTaxRate");
          final int _cursorIndexOfPriceInfoTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoTaxAmount");
          final int _cursorIndexOfPriceInfoCalculatedPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoCalculatedPrice");
          final int _cursorIndexOfPriceInfoFinalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "priceInfoFinalPrice");
          // The list is sized from the row count up front; when the table is empty the loop body
          // never runs and an empty list, not null, is returned.
          final List<ParkingLot> _result = new ArrayList<ParkingLot>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one and
          // the loop ends when it returns false after the last row.
          while(_cursor.moveToNext()) {
            final ParkingLot _item;
            final int _tmpLocationId;
            _tmpLocationId = _cursor.getInt(_cursorIndexOfLocationId);
            final String _tmpLocationNumber;
            _tmpLocationNumber = _cursor.getString(_cursorIndexOfLocationNumber);
            final String _tmpLocationName;
            _tmpLocationName = _cursor.getString(_cursorIndexOfLocationName);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            final String _tmpStreetAddress;
            _tmpStreetAddress = _cursor.getString(_cursorIndexOfStreetAddress);
            final String _tmpCity;
            _tmpCity = _cursor.getString(_cursorIndexOfCity);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            final String _tmpPostalCode;
            _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            final String _tmpContactName;
            _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
            final String _tmpContactEmail;
            _tmpContactEmail = _cursor.getString(_cursorIndexOfContactEmail);
            final String _tmpContactPhone;
            _tmpContactPhone = _cursor.getString(_cursorIndexOfContactPhone);
            final String _tmpContactPhoneExt;
            _tmpContactPhoneExt = _cursor.getString(_cursorIndexOfContactPhoneExt);
            final int _tmpTimezoneUtcOffset;
            // The UTC offset is read as a whole int, so any fractional part stored in the column
            // is not kept by this read.
            _tmpTimezoneUtcOffset = _cursor.getInt(_cursorIndexOfTimezoneUtcOffset);
            final String _tmpVoucherInstructions;
            _tmpVoucherInstructions = _cursor.getString(_cursorIndexOfVoucherInstructions);
            final String _tmpWebsiteUrl;
            _tmpWebsiteUrl = _cursor.getString(_cursorIndexOfWebsiteUrl);
            final String _tmpLotImageUrl;
            _tmpLotImageUrl = _cursor.getString(_cursorIndexOfLotImageUrl);
            final List<HourlyRate> _tmpSpecificRates;
            // Both rate columns are stored as single text values and are rebuilt into HourlyRate
            // lists by AceTypeConverters.stringToHourlyRateList, which is also where any parsing
            // failure would surface and end this run.
            _tmpSpecificRates = AceTypeConverters.stringToHourlyRateList(_cursor.getString(_cursorIndexOfSpecificRates));
            final List<HourlyRate> _tmpNormalRates;
            _tmpNormalRates = AceTypeConverters.stringToHourlyRateList(_cursor.getString(_cursorIndexOfNormalRates));
            final boolean _tmpAmenityAutomaticReentry;
            // Boolean columns are stored as integers and read through a temporary int, because the
            // cursor has no boolean getter.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAmenityAutomaticReentry);
            // Only 0 maps to false; any other value maps to true, so a stored 1 gives true, 0
            // gives false and 2 also gives true.
            _tmpAmenityAutomaticReentry = _tmp != 0;
            final boolean _tmpAmenityOvernightParkingAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAmenityOvernightParkingAllowed);
            _tmpAmenityOvernightParkingAllowed = _tmp_1 != 0;
            final boolean _tmpAmenityInOutAllowed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAmenityInOutAllowed);
            _tmpAmenityInOutAllowed = _tmp_2 != 0;
            final boolean _tmpAmenityCoveredParking;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfAmenityCoveredParking);
            _tmpAmenityCoveredParking = _tmp_3 != 0;
            final boolean _tmpAmenityValetAvailable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAmenityValetAvailable);
            _tmpAmenityValetAvailable = _tmp_4 != 0;
            final boolean _tmpAmenityEvChargersAvailable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfAmenityEvChargersAvailable);
            _tmpAmenityEvChargersAvailable = _tmp_5 != 0;
            final boolean _tmpAmenitySuperEvChargersAvailable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfAmenitySuperEvChargersAvailable);
            _tmpAmenitySuperEvChargersAvailable = _tmp_6 != 0;
            final boolean _tmpAmenityOversizedVehiclesAllowed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAmenityOversizedVehiclesAllowed);
            _tmpAmenityOversizedVehiclesAllowed = _tmp_7 != 0;
            final boolean _tmpAmenityCarWashAvailable;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfAmenityCarWashAvailable);
            _tmpAmenityCarWashAvailable = _tmp_8 != 0;
            final boolean _tmpAmenityHandicapAccessible;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfAmenityHandicapAccessible);
            _tmpAmenityHandicapAccessible = _tmp_9 != 0;
            final boolean _tmpAmenityStaffOnsite;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfAmenityStaffOnsite);
            _tmpAmenityStaffOnsite = _tmp_10 != 0;
            final boolean _tmpAmenitySelfParkAvailable;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfAmenitySelfParkAvailable);
            _tmpAmenitySelfParkAvailable = _tmp_11 != 0;
            // amenityParkingValidationType goes through the same int-to-boolean rule as the other
            // amenity flags, so only zero versus nonzero survives the read.
            final boolean _tmpAmenityParkingValidationType;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfAmenityParkingValidationType);
            _tmpAmenityParkingValidationType = _tmp_12 != 0;
            final boolean _tmpAmenityIsHeated;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfAmenityIsHeated);
            _tmpAmenityIsHeated = _tmp_13 != 0;
            final boolean _tmpAmenityIsAtAirport;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfAmenityIsAtAirport);
            _tmpAmenityIsAtAirport = _tmp_14 != 0;
            final boolean _tmpAmenityShuttleAvailable;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfAmenityShuttleAvailable);
            _tmpAmenityShuttleAvailable = _tmp_15 != 0;
            final boolean _tmpAmenityMotorcyclesAllowed;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfAmenityMotorcyclesAllowed);
            _tmpAmenityMotorcyclesAllowed = _tmp_16 != 0;
            final boolean _tmpAmenityParkMobileAccepted;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfAmenityParkMobileAccepted);
            _tmpAmenityParkMobileAccepted = _tmp_17 != 0;
            final boolean _tmpAmenityMonthlyPermitsAvailable;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfAmenityMonthlyPermitsAvailable);
            _tmpAmenityMonthlyPermitsAvailable = _tmp_18 != 0;
            final float _tmpPriceInfoBasePrice;
            // Every price column is read with getFloat, so a value is held at float precision from
            // here on, whatever precision it had in the database.
            _tmpPriceInfoBasePrice = _cursor.getFloat(_cursorIndexOfPriceInfoBasePrice);
            final float _tmpPriceInfoCredits;
            _tmpPriceInfoCredits = _cursor.getFloat(_cursorIndexOfPriceInfoCredits);
            final float _tmpPriceInfoConvenienceFee;
            _tmpPriceInfoConvenienceFee = _cursor.getFloat(_cursorIndexOfPriceInfoConvenienceFee);
            final float _tmpPriceInfoTaxRate;
            _tmpPriceInfoTaxRate = _cursor.getFloat(_cursorIndexOfPriceInfoTaxRate);
            final float _tmpPriceInfoTaxAmount;
            _tmpPriceInfoTaxAmount = _cursor.getFloat(_cursorIndexOfPriceInfoTaxAmount);
            final float _tmpPriceInfoCalculatedPrice;
            _tmpPriceInfoCalculatedPrice = _cursor.getFloat(_cursorIndexOfPriceInfoCalculatedPrice);
            final float _tmpPriceInfoFinalPrice;
            _tmpPriceInfoFinalPrice = _cursor.getFloat(_cursorIndexOfPriceInfoFinalPrice);
            // Arguments are matched by position, so their order must follow ParkingLot's
            // constructor exactly; here the normal rates are passed before the specific rates, the
            // reverse of the order in which they were read above.
            _item = new ParkingLot(_tmpLocationId,_tmpLocationNumber,_tmpLocationName,_tmpLatitude,_tmpLongitude,_tmpStreetAddress,_tmpCity,_tmpState,_tmpPostalCode,_tmpContactName,_tmpContactEmail,_tmpContactPhone,_tmpContactPhoneExt,_tmpTimezoneUtcOffset,_tmpVoucherInstructions,_tmpWebsiteUrl,_tmpLotImageUrl,_tmpNormalRates,_tmpSpecificRates,_tmpAmenityAutomaticReentry,_tmpAmenityOvernightParkingAllowed,_tmpAmenityInOutAllowed,_tmpAmenityCoveredParking,_tmpAmenityValetAvailable,_tmpAmenityEvChargersAvailable,_tmpAmenitySuperEvChargersAvailable,_tmpAmenityOversizedVehiclesAllowed,_tmpAmenityCarWashAvailable,_tmpAmenityHandicapAccessible,_tmpAmenityStaffOnsite,_tmpAmenitySelfParkAvailable,_tmpAmenityParkingValidationType,_tmpAmenityIsHeated,_tmpAmenityIsAtAirport,_tmpAmenityShuttleAvailable,_tmpAmenityMotorcyclesAllowed,_tmpAmenityParkMobileAccepted,_tmpAmenityMonthlyPermitsAvailable,_tmpPriceInfoBasePrice,_tmpPriceInfoCredits,_tmpPriceInfoConvenienceFee,_tmpPriceInfoTaxRate,_tmpPriceInfoTaxAmount,_tmpPriceInfoCalculatedPrice,_tmpPriceInfoFinalPrice);
            // Rows keep the order the cursor returned them, and SELECT * has no ORDER BY, so the
            // list order is whatever SQLite produces.
            _result.add(_item);
          }
          // This list becomes the LiveData's value; a later invalidation runs call again and
          // produces a new list rather than changing this one.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup, a rate conversion or
          // the ParkingLot constructor throws partway through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is shared by every run of call, so it cannot be released after one query;
        // it goes back to Room's pool only when this Callable is finalized.
        _statement.release();
      }
    });
  }
}
