/*
 * Supplies the concrete Room machinery for the single parkingLots table. createOpenHelper wires a
 * version-1 open helper whose delegate creates, drops, validates and reports on the schema.
 * createInvalidationTracker watches that table, clearAllTables empties it, and parkingLotDao
 * lazily builds the DAO. The SQL in createAllTables and the column map in onValidateSchema
 * describe the same 45 columns and must change together, or validation reports a mismatch. The two
 * hash strings handed to the helper are tied to this schema as well.
 */
package com.vallenix.aceparking.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vallenix.aceparking.db.dao.ParkingLotDao;
import com.vallenix.aceparking.db.dao.ParkingLotDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AceDatabase_Impl extends AceDatabase {
  // Cached DAO, null until the first parkingLotDao call; volatile so the unsynchronized fast-path
  // read in parkingLotDao sees a fully built object published by another thread.
  private volatile ParkingLotDao _parkingLotDao;

  // Room calls this while setting up the database. The returned helper opens the file lazily, and
  // on open the RoomOpenHelper callback decides whether to create, migrate or validate, based on
  // the stored version and identity hash.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version this delegate describes. The two strings after the delegate
    // are the identity hash written by createAllTables and a second hash Room also accepts. Both
    // are compared with room_master_table on open, and opening fails with an IllegalStateException
    // if the stored hash matches neither.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // NOT NULL columns here are exactly those marked notNull in onValidateSchema, and the TEXT
        // columns accept null. locationId is the only primary-key column, so no two rows can share
        // a locationId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parkingLots` (`locationId` INTEGER NOT NULL, `locationNumber` TEXT, `locationName` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `streetAddress` TEXT, `city` TEXT, `state` TEXT, `postalCode` TEXT, `contactName` TEXT, `contactEmail` TEXT, `contactPhone` TEXT, `contactPhoneExt` TEXT, `timezoneUtcOffset` INTEGER NOT NULL, `voucherInstructions` TEXT, `websiteUrl` TEXT, `lotImageUrl` TEXT, `specificRates` TEXT, `normalRates` TEXT, `amenityAutomaticReentry` INTEGER NOT NULL, `amenityOvernightParkingAllowed` INTEGER NOT NULL, `amenityInOutAllowed` INTEGER NOT NULL, `amenityCoveredParking` INTEGER NOT NULL, `amenityValetAvailable` INTEGER NOT NULL, `amenityEvChargersAvailable` INTEGER NOT NULL, `amenitySuperEvChargersAvailable` INTEGER NOT NULL, `amenityOversizedVehiclesAllowed` INTEGER NOT NULL, `amenityCarWashAvailable` INTEGER NOT NULL, `amenityHandicapAccessible` INTEGER NOT NULL, `amenityStaffOnsite` INTEGER NOT NULL, `amenitySelfParkAvailable` INTEGER NOT NULL, `amenityParkingValidationType` INTEGER NOT NULL, `amenityIsHeated` INTEGER NOT NULL, `amenityIsAtAirport` INTEGER NOT NULL, `amenityShuttleAvailable` INTEGER NOT NULL, `amenityMotorcyclesAllowed` INTEGER NOT NULL, `amenityParkMobileAccepted` INTEGER NOT NULL, `amenityMonthlyPermitsAvailable` INTEGER NOT NULL, `priceInfoBasePrice` REAL NOT NULL, `priceInfoCredits` REAL NOT NULL, `priceInfoConvenienceFee` REAL NOT NULL, `priceInfoTaxRate` REAL NOT NULL, `priceInfoTaxAmount` REAL NOT NULL, `priceInfoCalculatedPrice` REAL NOT NULL, `priceInfoFinalPrice` REAL NOT NULL, PRIMARY KEY(`locationId`))");
        // room_master_table holds the identity hash that later opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so running creation again overwrites
        // the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08106c4783a5aa659508359ec95e1a3c')");
      }

      // Used when Room discards the schema instead of migrating. Only parkingLots is dropped;
      // room_master_table stays, and the following createAllTables overwrites its hash.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `parkingLots`");
        // mCallbacks stays null when no RoomDatabase.Callback was registered on the builder, hence
        // the same check before each loop here and in onCreate and onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables, and forwards that event
      // to each registered callback.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the RoomDatabase holds its open connection before the invalidation
        // tracker is set up and user callbacks run.
        mDatabase = _db;
        // Sets up the change tracking that createInvalidationTracker configured for parkingLots,
        // so observers of that table are told about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step and removes FTS content-sync triggers. This schema has no
      // FTS tables, which is why onPostMigrate has nothing to restore.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Room calls this to check the live table against the expected shape, for example after
      // migrations run. Each TableInfo.Column takes a name, declared type, notNull, primary-key
      // position (0 means not in the key) and default value. For example, locationId is INTEGER,
      // NOT NULL, key position 1, no default; locationNumber is TEXT, nullable, position 0.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 45 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsParkingLots = new HashMap<String, TableInfo.Column>(45);
        _columnsParkingLots.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("locationNumber", new TableInfo.Column("locationNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("streetAddress", new TableInfo.Column("streetAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("contactName", new TableInfo.Column("contactName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("contactEmail", new TableInfo.Column("contactEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("contactPhone", new TableInfo.Column("contactPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("contactPhoneExt", new TableInfo.Column("contactPhoneExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("timezoneUtcOffset", new TableInfo.Column("timezoneUtcOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("voucherInstructions", new TableInfo.Column("voucherInstructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("websiteUrl", new TableInfo.Column("websiteUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("lotImageUrl", new TableInfo.Column("lotImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("specificRates", new TableInfo.Column("specificRates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("normalRates", new TableInfo.Column("normalRates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityAutomaticReentry", new TableInfo.Column("amenityAutomaticReentry", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityOvernightParkingAllowed", new TableInfo.Column("amenityOvernightParkingAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityInOutAllowed", new TableInfo.Column("amenityInOutAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityCoveredParking", new TableInfo.Column("amenityCoveredParking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityValetAvailable", new TableInfo.Column("amenityValetAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityEvChargersAvailable", new TableInfo.Column("amenityEvChargersAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenitySuperEvChargersAvailable", new TableInfo.Column("amenitySuperEvChargersAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityOversizedVehiclesAllowed", new TableInfo.Column("amenityOversizedVehiclesAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityCarWashAvailable", new TableInfo.Column("amenityCarWashAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityHandicapAccessible", new TableInfo.Column("amenityHandicapAccessible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityStaffOnsite", new TableInfo.Column("amenityStaffOnsite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenitySelfParkAvailable", new TableInfo.Column("amenitySelfParkAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityParkingValidationType", new TableInfo.Column("amenityParkingValidationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityIsHeated", new TableInfo.Column("amenityIsHeated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityIsAtAirport", new TableInfo.Column("amenityIsAtAirport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityShuttleAvailable", new TableInfo.Column("amenityShuttleAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityMotorcyclesAllowed", new TableInfo.Column("amenityMotorcyclesAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityParkMobileAccepted", new TableInfo.Column("amenityParkMobileAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("amenityMonthlyPermitsAvailable", new TableInfo.Column("amenityMonthlyPermitsAvailable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoBasePrice", new TableInfo.Column("priceInfoBasePrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoCredits", new TableInfo.Column("priceInfoCredits", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoConvenienceFee", new TableInfo.Column("priceInfoConvenienceFee", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoTaxRate", new TableInfo.Column("priceInfoTaxRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoTaxAmount", new TableInfo.Column("priceInfoTaxAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoCalculatedPrice", new TableInfo.Column("priceInfoCalculatedPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingLots.put("priceInfoFinalPrice", new TableInfo.Column("priceInfoFinalPrice", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the table declares no foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingLots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParkingLots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParkingLots = new TableInfo("parkingLots", _columnsParkingLots, _foreignKeysParkingLots, _indicesParkingLots);
        // Reads the actual columns, foreign keys and indices of parkingLots from the open
        // database.
        final TableInfo _existingParkingLots = TableInfo.read(_db, "parkingLots");
        // A mismatch is any difference in a column's type affinity, nullability or key position,
        // or in the foreign-key and index sets.
        if (!_infoParkingLots.equals(_existingParkingLots)) {
          // The message prints both table descriptions so a failed open shows which column
          // differs; Room turns an invalid result into an IllegalStateException.
          return new RoomOpenHelper.ValidationResult(false, "parkingLots(com.vallenix.aceparking.models.ParkingLot).\n"
                  + " Expected:\n" + _infoParkingLots + "\n"
                  + " Found:\n" + _existingParkingLots);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "08106c4783a5aa659508359ec95e1a3c", "5acb98c9fac0f707ab5458e83915434e");
    // configuration.name is the name given to the database builder, so this opens the same file
    // AceDatabase.getInstance asks for.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Only parkingLots is tracked. The empty maps mean there are no FTS shadow tables and no views
  // whose base tables need mapping.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "parkingLots");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase rather than directly on _db lets Room sync
      // its invalidation triggers before the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `parkingLots`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran, so a failed delete is rolled back.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves the log into the main file. The returned cursor is
      // closed at once because only the side effect matters, and this runs even when the delete
      // failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller still holds an outer
      // transaction, VACUUM is skipped and the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the common path returns the cached DAO without locking, and the locked
  // recheck means two racing threads still share one ParkingLotDao_Impl per database.
  @Override
  public ParkingLotDao parkingLotDao() {
    if (_parkingLotDao != null) {
      return _parkingLotDao;
    } else {
      synchronized(this) {
        if(_parkingLotDao == null) {
          _parkingLotDao = new ParkingLotDao_Impl(this);
        }
        return _parkingLotDao;
      }
    }
  }
}
