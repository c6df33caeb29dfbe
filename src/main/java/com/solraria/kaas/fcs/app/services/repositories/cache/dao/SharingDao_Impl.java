/*
 * Room implementation of SharingDao covering two tables, sharing and driver, exposed through
 * RxJava types. Each Sharing is flattened into one sharing row: its SharingDetail and Permissions
 * become separate columns on insert and are rebuilt on read in querySharings. SharingTypeConverter
 * turns the sharing type into a string and back. Deletes share the private execute helper, which
 * binds at most one argument and runs the statement in a transaction, and inserts and replace
 * methods open their own transactions. Every read is a one-shot Single that does not follow later
 * table changes.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solraria.kaas.fcs.app.models.Driver;
import com.solraria.kaas.fcs.app.models.Permissions;
import com.solraria.kaas.fcs.app.models.Sharing;
import com.solraria.kaas.fcs.app.models.SharingDetail;
import com.solraria.kaas.fcs.app.services.repositories.cache.database.SharingTypeConverter;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.lang.Class;
import java.lang.Exception;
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
public final class SharingDao_Impl implements SharingDao {
  // Every adapter, shared statement and transaction in this class is created on this database.
  private final RoomDatabase __db;

  // REPLACE conflict rule: a Sharing that clashes on a unique or primary key overwrites the stored
  // row.
  private final EntityInsertionAdapter<Sharing> __insertionAdapterOfSharing;

  // One converter instance serves both the insert binding and querySharings, so the string it
  // writes is the string it later parses.
  private final SharingTypeConverter __sharingTypeConverter = new SharingTypeConverter();

  // Driver rows also use REPLACE, so inserting a driver with an existing key replaces that row.
  private final EntityInsertionAdapter<Driver> __insertionAdapterOfDriver;

  // There are four reusable delete statements, and each is passed to execute, which acquires and
  // releases it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSharingsByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSharingsByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSharings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDrivers;

  public SharingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSharing = new EntityInsertionAdapter<Sharing>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sharing` (`vin_s`,`uuid_s`,`id_s`,`sharing_s`,`location_enabled_s`,`notify_s`,`start_date_s`,`end_date_s`,`lock_unlock_s`,`enable_start_s`,`remote_start_s`,`trunk_release_s`,`hatch_release_s`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Sharing entity) {
        // Placeholders 1 to 13 follow the column list in the query above. The nested fields of
        // SharingDetail and Permissions are flattened into columns 4 to 13.
        statement.bindString(1, entity.getVin());
        statement.bindString(2, entity.getUuid());
        if (entity.getId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getId());
        }
        final SharingDetail _tmpSharingDetail = entity.getSharingDetail();
        // The sharing type enters the database only in the converter's string form.
        statement.bindString(4, __sharingTypeConverter.sharingTypeToString(_tmpSharingDetail.getType()));
        // Booleans are stored as 1 or 0 and read back with any nonzero value meaning true.
        statement.bindLong(5, _tmpSharingDetail.getLocationEnabled() ? 1 : 0);
        statement.bindLong(6, _tmpSharingDetail.getNotify() ? 1 : 0);
        // A missing start or end date binds NULL, and querySharings turns NULL back into null.
        if (_tmpSharingDetail.getStartDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmpSharingDetail.getStartDate());
        }
        if (_tmpSharingDetail.getEndDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmpSharingDetail.getEndDate());
        }
        final Permissions _tmpPermissions = _tmpSharingDetail.getPermissions();
        statement.bindLong(9, _tmpPermissions.getLockUnlock() ? 1 : 0);
        statement.bindLong(10, _tmpPermissions.getEnableStart() ? 1 : 0);
        statement.bindLong(11, _tmpPermissions.getRemoteStart() ? 1 : 0);
        statement.bindLong(12, _tmpPermissions.getTrunkRelease() ? 1 : 0);
        statement.bindLong(13, _tmpPermissions.getHatchRelease() ? 1 : 0);
      }
    };
    this.__insertionAdapterOfDriver = new EntityInsertionAdapter<Driver>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `driver` (`uuid_d`,`email_d`,`first_name_d`,`last_name_d`,`phone_number_h`,`profile_picture_d`,`id_d`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Driver entity) {
        // The seven columns follow the query order. Email, phone number, picture URL and id are
        // the nullable ones and bind NULL when absent.
        statement.bindString(1, entity.getUuid());
        if (entity.getEmail() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getEmail());
        }
        statement.bindString(3, entity.getFirstName());
        statement.bindString(4, entity.getLastName());
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoneNumber());
        }
        if (entity.getPictureUrl() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPictureUrl());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteSharingsByVin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sharing WHERE vin_s = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSharingsByUuid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sharing WHERE ? = uuid_s";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSharings = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM sharing";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDrivers = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM driver";
        return _query;
      }
    };
  }

  @Override
  public Completable insertAllSharings(final List<Sharing> sharings) {
    // The insert is deferred until subscription. The whole list goes in one transaction, so an
    // exception rolls back every row of this call.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSharing.insert(sharings);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAllDrivers(final List<Driver> drivers) {
    // Same single-transaction batch insert, for drivers.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDriver.insert(drivers);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // The interface's default body runs inside this transaction, so its writes land together or, if
  // it throws, not at all. The transaction is opened and closed on the calling thread.
  @Override
  public void replaceSharingsByVin(final String vin, final List<Sharing> sharings) {
    __db.beginTransaction();
    try {
      SharingDao.super.replaceSharingsByVin(vin, sharings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional wrapper, keyed by user uuid.
  @Override
  public void replaceSharingsByUser(final String uuid, final List<Sharing> sharings) {
    __db.beginTransaction();
    try {
      SharingDao.super.replaceSharingsByUser(uuid, sharings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional wrapper, around the default driver replacement.
  @Override
  public void replaceAllDrivers(final List<Driver> drivers) {
    __db.beginTransaction();
    try {
      SharingDao.super.replaceAllDrivers(drivers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Shared body of every delete: acquire the statement, bind arg to placeholder 1 when it is not
  // null, execute in a transaction, and release in finally. Callers pass null for statements with
  // no placeholder, such as deleteAllSharings.
  private Completable execute(final SharedSQLiteStatement statement, final String arg) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // The statement is acquired inside the callable, so it is held only while a subscription
        // is running the delete.
        final SupportSQLiteStatement _stmt = statement.acquire();
        if (arg != null) {
          _stmt.bindString(1, arg);
        }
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
          // Released in the outer finally, so the shared statement is handed back even when
          // executeUpdateDelete or the transaction throws.
          statement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteSharingsByVin(final String vin) {
    // Returns a cold Completable, and no row is removed until it is subscribed.
    return execute(__preparedStmtOfDeleteSharingsByVin, vin);
  }

  @Override
  public Completable deleteSharingsByUuid(final String uuid) {
    // The statement matches rows whose uuid_s equals the argument. Writing ? = uuid_s is the same
    // comparison as uuid_s = ?.
    return execute(__preparedStmtOfDeleteSharingsByUuid, uuid);
  }

  @Override
  public Completable deleteAllSharings() {
    return execute(__preparedStmtOfDeleteAllSharings, null);
  }

  @Override
  public Completable deleteAllDrivers() {
    return execute(__preparedStmtOfDeleteAllDrivers, null);
  }

  @Override
  public Single<List<Sharing>> selectSharings(final String vin, final String uuid) {
    // Both conditions must hold, so only rows for this vehicle and this user come back. The vin is
    // bound at 1 and the uuid at 2.
    final String _sql = "SELECT * FROM sharing WHERE vin_s = ? AND ? = uuid_s";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, vin);
    _statement.bindString(2, uuid);
    return querySharings(_statement);
  }

  @Override
  public Single<List<Sharing>> selectSharingsForVehicle(final String vin) {
    // Returns every sharing of one vehicle, whatever the user.
    final String _sql = "SELECT * FROM sharing WHERE vin_s = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, vin);
    return querySharings(_statement);
  }

  @Override
  public Single<List<Sharing>> selectAllSharings(final String uuid) {
    // Returns every sharing of one user across all vehicles.
    final String _sql = "SELECT * FROM sharing WHERE ? = uuid_s";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, uuid);
    return querySharings(_statement);
  }

  // Runs the bound query once per subscription and maps each row back to a Sharing, and an empty
  // match yields an empty list. The statement is released by finalize once the callable is garbage
  // collected.
  private Single<List<Sharing>> querySharings(final RoomSQLiteQuery _statement) {
    return RxRoom.createSingle(new Callable<List<Sharing>>() {
      @Override
      @NonNull
      public List<Sharing> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name before the loop, so a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin_s");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_s");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_s");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "sharing_s");
          final int _cursorIndexOfLocationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "location_enabled_s");
          final int _cursorIndexOfNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_s");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date_s");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date_s");
          final int _cursorIndexOfLockUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_unlock_s");
          final int _cursorIndexOfEnableStart = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_start_s");
          final int _cursorIndexOfRemoteStart = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_start_s");
          final int _cursorIndexOfTrunkRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "trunk_release_s");
          final int _cursorIndexOfHatchRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "hatch_release_s");
          final List<Sharing> _result = new ArrayList<Sharing>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Sharing _item;
            final String _tmpVin = _cursor.getString(_cursorIndexOfVin);
            final String _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            // Permissions takes its five flags in the order lockUnlock, enableStart, remoteStart,
            // trunkRelease, hatchRelease. Swapping any two arguments silently swaps those
            // permissions.
            final Permissions _tmpPermissions = new Permissions(_cursor.getInt(_cursorIndexOfLockUnlock) != 0,
                _cursor.getInt(_cursorIndexOfEnableStart) != 0, _cursor.getInt(_cursorIndexOfRemoteStart) != 0,
                _cursor.getInt(_cursorIndexOfTrunkRelease) != 0, _cursor.getInt(_cursorIndexOfHatchRelease) != 0);
            final Long _tmpStartDate = _cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate);
            final Long _tmpEndDate = _cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getLong(_cursorIndexOfEndDate);
            // SharingDetail's constructor order differs from the column order: type,
            // locationEnabled, permissions, notify, start date, end date.
            final SharingDetail _tmpSharingDetail = new SharingDetail(
                __sharingTypeConverter.stringToSharingType(_cursor.getString(_cursorIndexOfType)),
                _cursor.getInt(_cursorIndexOfLocationEnabled) != 0, _tmpPermissions,
                _cursor.getInt(_cursorIndexOfNotify) != 0, _tmpStartDate, _tmpEndDate);
            // Sharing is built without its id. setId then applies id_s, leaving null when that
            // column is NULL.
            _item = new Sharing(_tmpVin, _tmpUuid, _tmpSharingDetail);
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Driver>> getDrivers() {
    // Reads the whole driver table once per subscription.
    final String _sql = "SELECT * FROM driver";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Driver>>() {
      @Override
      @NonNull
      public List<Driver> call() throws Exception {
        // The cursor is closed in finally, so a failed column lookup still frees it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_d");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email_d");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name_d");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name_d");
          // The phone number is read from the column named phone_number_h, which must match the
          // name used in the driver insert.
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number_h");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_d");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_d");
          final List<Driver> _result = new ArrayList<Driver>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Driver's constructor takes six values, with email, phone number and picture URL
            // turned into null for NULL columns. The id is set separately afterwards.
            final Driver _item = new Driver(_cursor.getString(_cursorIndexOfUuid),
                _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail),
                _cursor.getString(_cursorIndexOfFirstName), _cursor.getString(_cursorIndexOfLastName),
                _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber),
                _cursor.isNull(_cursorIndexOfPictureUrl) ? null : _cursor.getString(_cursorIndexOfPictureUrl));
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

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
