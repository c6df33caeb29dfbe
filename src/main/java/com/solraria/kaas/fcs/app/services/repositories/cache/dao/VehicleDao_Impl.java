/*
 * Stores Vehicle rows in the SQLite table vehicle through Room and reads them back as Vehicle
 * objects. Write methods return Completables that run their statement inside a database
 * transaction, and only when subscribed. Reads go through readVehicles, which maps each cursor
 * row, including the seven keyfob flag columns, into a Vehicle. bindVehicle and readVehicles share
 * one column order and one null convention for the embedded Keyfob. A change to the table columns
 * must therefore be made in both of them and in both insert queries.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solraria.kaas.fcs.app.models.Keyfob;
import com.solraria.kaas.fcs.app.models.Vehicle;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.lang.Void;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VehicleDao_Impl implements VehicleDao {
  // Database that every adapter and query in this class runs against; its transactions wrap each
  // write.
  private final RoomDatabase __db;

  // Inserts with OR IGNORE and is used by insertAll: on a constraint conflict the stored row is
  // kept and the incoming vehicle is dropped without an error.
  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle;

  // Inserts with OR REPLACE and is used by insert: on a constraint conflict the stored row is
  // deleted and the incoming vehicle is written in its place.
  private final EntityInsertionAdapter<Vehicle> __insertionAdapterOfVehicle_1;

  // Deletes by id_v only, so the other fields of the Vehicle passed to delete do not affect which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<Vehicle> __deletionAdapterOfVehicle;

  // Single reusable statement that empties the table; deleteAll acquires it and must hand it back
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VehicleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVehicle = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // bindVehicle fills the 19 placeholders in exactly this column order, from make_v at 1 to
        // panic_v at 19.
        return "INSERT OR IGNORE INTO `vehicle` (`make_v`,`model_v`,`year_v`,`vin_v`,`owned_v`,`keycore_id_v`,`picture_url_v`,`name_v`,`license_plate_v`,`color_v`,`model_metadata_url_v`,`id_v`,`lock_v`,`unlock_v`,`enable_start_v`,`remote_start_v`,`trunk_release_v`,`hatch_release_v`,`panic_v`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Vehicle entity) {
        bindVehicle(statement, entity);
      }
    };
    this.__insertionAdapterOfVehicle_1 = new EntityInsertionAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `vehicle` (`make_v`,`model_v`,`year_v`,`vin_v`,`owned_v`,`keycore_id_v`,`picture_url_v`,`name_v`,`license_plate_v`,`color_v`,`model_metadata_url_v`,`id_v`,`lock_v`,`unlock_v`,`enable_start_v`,`remote_start_v`,`trunk_release_v`,`hatch_release_v`,`panic_v`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Vehicle entity) {
        bindVehicle(statement, entity);
      }
    };
    this.__deletionAdapterOfVehicle = new EntityDeletionOrUpdateAdapter<Vehicle>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `vehicle` WHERE `id_v` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Vehicle entity) {
        // A vehicle without an id binds NULL, and because id_v = NULL is never true in SQL, no row
        // is deleted.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, whatever its id or vin.
        final String _query = "DELETE FROM vehicle";
        return _query;
      }
    };
  }

  // Fills parameters 1 to 19 of either insert query from the entity; index 12 is id_v, which is
  // bound as NULL when the id is not set.
  private static void bindVehicle(@NonNull final SupportSQLiteStatement statement, final Vehicle entity) {
    statement.bindString(1, entity.getMake());
    statement.bindString(2, entity.getModel());
    statement.bindLong(3, entity.getYear());
    statement.bindString(4, entity.getVin());
    // Owned is a nullable Boolean stored as an integer: true becomes 1, false becomes 0, and null
    // stays NULL, which readVehicles maps back to null.
    final Integer _tmp = entity.getOwned() == null ? null : (entity.getOwned() ? 1 : 0);
    if (_tmp == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, _tmp);
    }
    bindNullableString(statement, 6, entity.getKeycoreId());
    bindNullableString(statement, 7, entity.getPictureUrl());
    bindNullableString(statement, 8, entity.getName());
    bindNullableString(statement, 9, entity.getLicensePlate());
    bindNullableString(statement, 10, entity.getColor());
    bindNullableString(statement, 11, entity.getModelMetadataUrl());
    if (entity.getId() == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, entity.getId());
    }
    // The Keyfob is stored flattened into columns 13 to 19, as one 1 or 0 per flag.
    final Keyfob _tmpKeyfob = entity.getKeyfob();
    if (_tmpKeyfob != null) {
      statement.bindLong(13, _tmpKeyfob.getLock() ? 1 : 0);
      statement.bindLong(14, _tmpKeyfob.getUnlock() ? 1 : 0);
      statement.bindLong(15, _tmpKeyfob.getEnableStart() ? 1 : 0);
      statement.bindLong(16, _tmpKeyfob.getRemoteStart() ? 1 : 0);
      statement.bindLong(17, _tmpKeyfob.getTrunkRelease() ? 1 : 0);
      statement.bindLong(18, _tmpKeyfob.getHatchRelease() ? 1 : 0);
      statement.bindLong(19, _tmpKeyfob.getPanic() ? 1 : 0);
    } else {
      // With no keyfob, all seven flag columns are NULL; readVehicles treats that all-NULL pattern
      // as a missing keyfob.
      for (int _i = 13; _i <= 19; _i++) {
        statement.bindNull(_i);
      }
    }
  }

  // Picks bindNull for a null value and bindString otherwise; this is the pattern used for the six
  // optional text columns 6 to 11.
  private static void bindNullableString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Completable insertAll(final List<Vehicle> vehicles) {
    // fromCallable defers the write until subscription, and each new subscriber runs the insert
    // again on the thread the subscription runs on.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // The whole list is inserted in one transaction: if any row throws, endTransaction runs
        // without setTransactionSuccessful and every row of this call is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVehicle.insert(vehicles);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insert(final Vehicle vehicle) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the OR REPLACE adapter, unlike insertAll, so a single insert overwrites a
          // conflicting row.
          __insertionAdapterOfVehicle_1.insert(vehicle);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final Vehicle vehicle) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the vehicle's id and runs the DELETE; a vehicle whose id matches no row
          // completes without error.
          __deletionAdapterOfVehicle.handle(vehicle);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs synchronously on the caller's thread rather than as a Completable. The interface's
  // default replaceAll runs inside one transaction here, so its steps commit together or not at
  // all.
  @Override
  public void replaceAll(final List<Vehicle> vehicles) {
    __db.beginTransaction();
    try {
      VehicleDao.super.replaceAll(vehicles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared slot even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<Vehicle>> getVehicles() {
    final String _sql = "SELECT * FROM vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable observes the vehicle table, so the callable runs again and emits a new list
    // each time that table is written through Room. The false argument means the query does not
    // run inside a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"vehicle"}, new Callable<List<Vehicle>>() {
      @Override
      @NonNull
      public List<Vehicle> call() throws Exception {
        return readVehicles(_statement);
      }

      @Override
      protected void finalize() {
        // The same query object serves every emission, so it is released only when the callable
        // itself is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Vehicle>> getAll() {
    final String _sql = "SELECT * FROM vehicle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query once per subscription; an empty table yields an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<Vehicle>>() {
      @Override
      @NonNull
      public List<Vehicle> call() throws Exception {
        return readVehicles(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Vehicle> get(final String vin) {
    final String _sql = "SELECT * FROM vehicle WHERE vin_v=?";
    // One bind slot holds the vin, which is bound here when get is called, not when the Maybe is
    // subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    return Maybe.fromCallable(new Callable<Vehicle>() {
      @Override
      public Vehicle call() throws Exception {
        final List<Vehicle> _result = readVehicles(_statement);
        // Maybe completes empty when the callable returns null, so a vin with no row gives no
        // item. If several rows share the vin, only the first row the cursor returns is emitted.
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<Vehicle> readVehicles(final RoomSQLiteQuery _statement) {
    // The false argument skips copying the cursor and the null means there is no cancellation
    // signal; the cursor is closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the SELECT * column order does not matter, but a missing
      // column throws before any row is read.
      final int _cursorIndexOfMake = CursorUtil.getColumnIndexOrThrow(_cursor, "make_v");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model_v");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year_v");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin_v");
      final int _cursorIndexOfOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "owned_v");
      final int _cursorIndexOfKeycoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "keycore_id_v");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url_v");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name_v");
      final int _cursorIndexOfLicensePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "license_plate_v");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color_v");
      final int _cursorIndexOfModelMetadataUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "model_metadata_url_v");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_v");
      final int _cursorIndexOfLock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_v");
      final int _cursorIndexOfUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "unlock_v");
      final int _cursorIndexOfEnableStart = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_start_v");
      final int _cursorIndexOfRemoteStart = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_start_v");
      final int _cursorIndexOfTrunkRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "trunk_release_v");
      final int _cursorIndexOfHatchRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "hatch_release_v");
      final int _cursorIndexOfPanic = CursorUtil.getColumnIndexOrThrow(_cursor, "panic_v");
      // getCount only presizes the list; rows are added as the loop reads them.
      final List<Vehicle> _result = new ArrayList<Vehicle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Vehicle _item;
        final String _tmpMake = _cursor.getString(_cursorIndexOfMake);
        final String _tmpModel = _cursor.getString(_cursorIndexOfModel);
        final int _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final String _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final Boolean _tmpOwned;
        // 0 gives false, any nonzero value such as 1 gives true, and NULL gives null.
        if (_cursor.isNull(_cursorIndexOfOwned)) {
          _tmpOwned = null;
        } else {
          _tmpOwned = _cursor.getInt(_cursorIndexOfOwned) != 0;
        }
        final String _tmpKeycoreId = _cursor.isNull(_cursorIndexOfKeycoreId) ? null : _cursor.getString(_cursorIndexOfKeycoreId);
        final String _tmpPictureUrl = _cursor.isNull(_cursorIndexOfPictureUrl) ? null : _cursor.getString(_cursorIndexOfPictureUrl);
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        final String _tmpLicensePlate = _cursor.isNull(_cursorIndexOfLicensePlate) ? null : _cursor.getString(_cursorIndexOfLicensePlate);
        final String _tmpColor = _cursor.isNull(_cursorIndexOfColor) ? null : _cursor.getString(_cursorIndexOfColor);
        final String _tmpModelMetadataUrl = _cursor.isNull(_cursorIndexOfModelMetadataUrl) ? null : _cursor.getString(_cursorIndexOfModelMetadataUrl);
        final Keyfob _tmpKeyfob;
        // A keyfob is built unless all seven flag columns are NULL. When only some are NULL,
        // getInt reads those as 0, so lock_v=1 with the rest NULL gives a keyfob with lock true
        // and the other six flags false.
        if (!(_cursor.isNull(_cursorIndexOfLock) && _cursor.isNull(_cursorIndexOfUnlock) && _cursor.isNull(_cursorIndexOfEnableStart) && _cursor.isNull(_cursorIndexOfRemoteStart) && _cursor.isNull(_cursorIndexOfTrunkRelease) && _cursor.isNull(_cursorIndexOfHatchRelease) && _cursor.isNull(_cursorIndexOfPanic))) {
          _tmpKeyfob = new Keyfob(_cursor.getInt(_cursorIndexOfLock) != 0, _cursor.getInt(_cursorIndexOfUnlock) != 0,
              _cursor.getInt(_cursorIndexOfEnableStart) != 0, _cursor.getInt(_cursorIndexOfRemoteStart) != 0,
              _cursor.getInt(_cursorIndexOfTrunkRelease) != 0, _cursor.getInt(_cursorIndexOfHatchRelease) != 0,
              _cursor.getInt(_cursorIndexOfPanic) != 0);
        } else {
          _tmpKeyfob = null;
        }
        // id is not a constructor argument, so it is set afterwards from id_v and stays null when
        // that column is NULL.
        _item = new Vehicle(_tmpMake, _tmpModel, _tmpYear, _tmpVin, _tmpOwned, _tmpKeycoreId, _tmpPictureUrl, _tmpName, _tmpLicensePlate, _tmpColor, _tmpModelMetadataUrl, _tmpKeyfob);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column is read as a string, an integer or a
    // boolean encoded as an integer.
    return Collections.emptyList();
  }
}
