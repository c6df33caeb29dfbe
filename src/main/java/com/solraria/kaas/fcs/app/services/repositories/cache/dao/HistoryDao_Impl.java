/*
 * Room implementation of HistoryDao that stores History rows in the history table and exposes them
 * through RxJava types. Writes are wrapped in Completable.fromCallable, so nothing touches the
 * database until someone subscribes, and each write runs in its own transaction. bindHistory and
 * readHistory map a History to and from the nine columns, so they must stay in step with each
 * other and with the table. Reads by vin or uuid return Flowables that re-query when the history
 * table changes. The pending-sync read is a one-shot Single.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.solraria.kaas.fcs.app.models.History;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.lang.Void;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDao_Impl implements HistoryDao {
  // Every statement and adapter created in the constructor shares this database, and all
  // transactions below are opened on it.
  private final RoomDatabase __db;

  // Used by insert. The REPLACE rule overwrites a row that clashes on a unique or primary key
  // instead of failing.
  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  // Used by insertAll. The IGNORE rule skips clashing rows, so a batch keeps existing rows and
  // adds only the new ones.
  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory_1;

  // The delete statements are compiled lazily and reused. Callers must acquire and release them
  // the way the delete methods do.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `history` (`command_type_h`,`date_h`,`vin_h`,`uuid_h`,`last_name_h`,`first_name_h`,`profile_picture_h`,`to_sync_h`,`id_h`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final History entity) {
        bindHistory(statement, entity);
      }
    };
    this.__insertionAdapterOfHistory_1 = new EntityInsertionAdapter<History>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `history` (`command_type_h`,`date_h`,`vin_h`,`uuid_h`,`last_name_h`,`first_name_h`,`profile_picture_h`,`to_sync_h`,`id_h`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final History entity) {
        bindHistory(statement, entity);
      }
    };
    this.__preparedStmtOfDeleteByVin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM history WHERE vin_h = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM history WHERE uuid_h = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM history";
        return _query;
      }
    };
  }

  // Column numbers match the placeholder order in both insert queries, from commandType at 1
  // through id at 9. The nullable picture URL and id bind SQL NULL when absent. toSync is stored
  // as 1 or 0, and readHistory turns any nonzero value back into true.
  private static void bindHistory(@NonNull final SupportSQLiteStatement statement, final History entity) {
    statement.bindLong(1, entity.getCommandType());
    statement.bindLong(2, entity.getDate());
    statement.bindString(3, entity.getVin());
    statement.bindString(4, entity.getUuid());
    statement.bindString(5, entity.getLastName());
    statement.bindString(6, entity.getFirstName());
    if (entity.getProfilePictureUrl() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getProfilePictureUrl());
    }
    final int _tmp = entity.getToSync() ? 1 : 0;
    statement.bindLong(8, _tmp);
    if (entity.getId() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.getId());
    }
  }

  @Override
  public Completable insert(final History history) {
    // Completable.fromCallable defers the insert until subscription, and every new subscription
    // runs it again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached. An exception from
        // the adapter skips that call, and endTransaction in finally then rolls back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHistory.insert(history);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertAll(final List<History> historyList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so one failing row rolls back every row of
          // this call. Rows skipped by the IGNORE rule do not count as failures.
          __insertionAdapterOfHistory_1.insert(historyList);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Runs the interface's default body inside one transaction, so everything it writes commits
  // together or, if it throws, nothing does. The transaction is opened and closed on the calling
  // thread, unlike the deferred Completable methods.
  @Override
  public void replaceByVin(final String vin, final List<History> historyList) {
    __db.beginTransaction();
    try {
      HistoryDao.super.replaceByVin(vin, historyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional wrapper as replaceByVin, keyed by uuid.
  @Override
  public void replaceByUuid(final String uuid, final List<History> historyList) {
    __db.beginTransaction();
    try {
      HistoryDao.super.replaceByUuid(uuid, historyList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable deleteByVin(final String vin) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // The shared statement is taken before the transaction and given back in the outer
        // finally. It therefore returns for reuse even when the delete or the transaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVin.acquire();
        int _argIndex = 1;
        // A vin with no matching rows deletes nothing and still completes normally.
        _stmt.bindString(_argIndex, vin);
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
          __preparedStmtOfDeleteByVin.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteByUuid(final String uuid) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // Same acquire, bind, execute and release sequence as deleteByVin, on the uuid_h column.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, uuid);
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
          __preparedStmtOfDeleteByUuid.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // There is no placeholder to bind, and the statement clears the whole table.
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
  public Completable setHistorySynced(final List<Long> historyList) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @NonNull
      public Void call() throws Exception {
        // The IN list is built on each call because its length follows the input. Three ids give
        // in (?,?,?), bound in list order from index 1.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE history SET to_sync_h = 0 WHERE id_h in (");
        final int _inputSize = historyList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh each time rather than shared, because the SQL text changes with the list
        // size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : historyList) {
          // A null id binds NULL, which SQL equality never matches, so it updates nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // Only the to_sync_h flag changes. Ids that no longer exist simply match no row.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<List<History>> get(final String vin) {
    // The statement is acquired and bound once, when get is called, and reused every time the
    // query re-runs.
    final String _sql = "SELECT * FROM history WHERE vin_h = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, vin);
    // Listing history makes Room re-run the callable and emit a new list whenever that table
    // changes. The false argument means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[] {"history"}, new Callable<List<History>>() {
      @Override
      @NonNull
      public List<History> call() throws Exception {
        return readHistory(_statement);
      }

      // Releases the pooled query once the callable is garbage collected, which happens after the
      // Flowable and its subscribers no longer reference it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<History>> getForDriver(final String uuid) {
    // Same pattern as get, filtered on uuid_h instead of vin_h.
    final String _sql = "SELECT * FROM history WHERE uuid_h = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, uuid);
    return RxRoom.createFlowable(__db, false, new String[] {"history"}, new Callable<List<History>>() {
      @Override
      @NonNull
      public List<History> call() throws Exception {
        return readHistory(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<History>> getHistoryToSync() {
    // Selects rows still flagged for sync. setHistorySynced clears the flag for the ids it is
    // given.
    final String _sql = "SELECT * FROM history WHERE to_sync_h = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A Single runs the query once per subscription and does not watch the table. An empty match
    // gives an empty list.
    return RxRoom.createSingle(new Callable<List<History>>() {
      @Override
      @NonNull
      public List<History> call() throws Exception {
        return readHistory(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<History> readHistory(final RoomSQLiteQuery _statement) {
    // The cursor is read on whichever thread runs the callable and is closed in finally, even when
    // a column lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws.
      final int _cursorIndexOfCommandType = CursorUtil.getColumnIndexOrThrow(_cursor, "command_type_h");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date_h");
      final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin_h");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid_h");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name_h");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name_h");
      final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_h");
      final int _cursorIndexOfToSync = CursorUtil.getColumnIndexOrThrow(_cursor, "to_sync_h");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_h");
      // The list is sized to the row count so it never grows during the loop.
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final History _item;
        final int _tmpCommandType = _cursor.getInt(_cursorIndexOfCommandType);
        final long _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final String _tmpVin = _cursor.getString(_cursorIndexOfVin);
        final String _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpProfilePictureUrl;
        // A NULL picture column becomes null without going through getString.
        if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
          _tmpProfilePictureUrl = null;
        } else {
          _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
        }
        final boolean _tmpToSync;
        final int _tmp = _cursor.getInt(_cursorIndexOfToSync);
        _tmpToSync = _tmp != 0;
        // The constructor takes eight values. The id is set afterwards, so it stays null when id_h
        // is NULL.
        _item = new History(_tmpCommandType, _tmpDate, _tmpVin, _tmpUuid, _tmpLastName, _tmpFirstName, _tmpProfilePictureUrl, _tmpToSync);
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
    return Collections.emptyList();
  }
}
