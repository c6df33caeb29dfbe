/*
 * Reads and writes VirtualKey rows in the virtual_key table through Room's low-level adapters and
 * cursors. The constructor builds the adapters and the shared delete-all statement once. Each
 * write method then wraps one adapter call in a begin, mark-successful and end transaction, so a
 * batch commits as a whole. The insert and update adapters bind the same nineteen entity fields in
 * column order, storing dates as epoch milliseconds and the flag as 1 or 0. The update and delete
 * statements match a row by id together with that flag. The read methods map the same columns back
 * with null checks, either once or as a Flowable that re-queries on table changes.
 */
package com.solraria.kaas.core.repository.cache.a;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.cache.database.Converters;
import com.solraria.kaas.core.repository.entity.VirtualKey;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete VirtualKeyDao in which each method holds its own SQL and column mapping. The field
 * order used in bind and in the cursor reads must stay aligned with the column lists in the SQL
 * strings, or values land in the wrong columns.
 */
public final class VirtualKeyDaoImpl extends VirtualKeyDao {

    /**
     * Date converters.
     */
    private final Converters converters = new Converters();

    /**
     * The Room database. {@link androidx.room.Database @Database} class for item.
     */
    private final RoomDatabase database;

    /**
     * Insert adapter.
     */
    private final EntityInsertionAdapter<VirtualKey> insertAdapter;

    /**
     * Delete adapter.
     */
    private final EntityDeletionOrUpdateAdapter<VirtualKey> deleteAdapter;

    /**
     * Update adapter.
     */
    private final EntityDeletionOrUpdateAdapter<VirtualKey> updateAdapter;

    /**
     * DELETE for all.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Instantiates a new Virtual Keys DAO for Room.
     *
     * @param database The Room database. {@link androidx.room.Database @Database} class for item.
     */
    public VirtualKeyDaoImpl(RoomDatabase database) {
        // Kept for every later call: transactions, query execution and the Flowable's table
        // observation all go through this one instance.
        this.database = database;

        // Built once here, and the adapter reuses one compiled statement for every entity passed
        // to insert, re-binding it per entity, so createQuery must return the same SQL each time.
        this.insertAdapter = new EntityInsertionAdapter<VirtualKey>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a new row that collides with an existing row on a unique
                // or primary-key constraint deletes that row and is inserted in its place, instead
                // of failing. The nineteen placeholders are filled by bind in the same order as
                // the column list.
                return "INSERT OR REPLACE INTO `virtual_key` "
                        + "(`id`,`shared_device_id`,`bluetooth_name`,`ecu_message_version`,`vk_version`,`serial_number`,`validity_start_date`,`validity_end_date`" +
                        ",`interval_start_date`,`interval_end_date`,`flag_client_device_public_key_online`,`client_device_actions_allowed`," +
                        "`client_device_number_of_actions_allowed`,`shared_device_public_key`,`shared_device_module_type`,`signature_middleware`,`service_uuid`,`device_filter_key`," +
                        "`slotId`)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity, with 1-based positions that follow the column list in
            // createQuery exactly.
            @Override
            public void bind(SupportSQLiteStatement stmt, VirtualKey value) {
                // Each nullable String gets an explicit NULL branch, because Android's bindString
                // rejects a null value. Index 1 is the id column, the first name in the column
                // list.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getSharedDeviceId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSharedDeviceId());
                }
                if (value.getBluetoothName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBluetoothName());
                }
                // These three values are bound with bindLong and have no null branch, so their
                // columns always receive a number.
                stmt.bindLong(4, value.getEcuMessageVersion());
                stmt.bindLong(5, value.getVkVersion());
                stmt.bindLong(6, value.getSerialNumber());

                // Dates are stored as epoch milliseconds from Date.getTime(); for example, new
                // Date(1000) binds 1000 into validity_start_date. A null Date binds SQL NULL
                // rather than 0, so the read side can tell an unset date from the epoch itself.
                Date start = value.getValidityStartDate();
                Long startTimestamp = start == null ? null : start.getTime();
                if (startTimestamp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, startTimestamp);
                }

                Date end = value.getValidityEndDate();
                Long endTimestamp = end == null ? null : end.getTime();
                if (endTimestamp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, endTimestamp);
                }

                // The interval dates at positions 9 and 10 use the same millisecond encoding as
                // the validity dates at 7 and 8.
                Date start2 = value.getIntervalStartDate();
                Long startTimestamp2 = start2 == null ? null : start2.getTime();
                if (startTimestamp2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, startTimestamp2);
                }

                Date end2 = value.getIntervalEndDate();
                Long endTimestamp2 = end2 == null ? null : end2.getTime();
                if (endTimestamp2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, endTimestamp2);
                }

                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
                // The delete and update WHERE clauses compare against this same encoding.
                final int flagValue = value.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
                stmt.bindLong(11, flagValue);

                if (value.getClientDeviceActionsAllowed() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getClientDeviceActionsAllowed());
                }
                // Bound with bindLong and no null branch; the read methods take it back with
                // getInt.
                stmt.bindLong(13, value.getClientDeviceNumberOfActionsAllowed());

                if (value.getSharedDevicePublicKey() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSharedDevicePublicKey());
                }
                if (value.getSharedDeviceModuleType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSharedDeviceModuleType());
                }
                if (value.getSignatureMiddleware() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSignatureMiddleware());
                }
                if (value.getServiceUuid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getServiceUuid());
                }
                if (value.getDeviceFilterKey() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDeviceFilterKey());
                }
                // Slot id is the only numeric field with a null branch, so an absent slot is
                // stored as NULL rather than 0 and is read back as a null Integer.
                if (value.getSlotId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getSlotId());
                }
            }
        };

        // Deletion uses the separate adapter class, whose statement matches rows on id and the
        // flag rather than on id alone.
        this.deleteAdapter = new VirtualKeyDeletionAdapter(database);

        // With UPDATE OR ABORT, a constraint violation undoes the current statement and throws.
        // The exception leaves update() before setTransactionSuccessful runs, so endTransaction
        // rolls back the whole batch.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<VirtualKey>(database) {
            @Override
            public String createQuery() {
                // The nineteen SET placeholders are followed by two WHERE placeholders at 20 and
                // 21, so bind fills twenty-one values in total.
                return "UPDATE OR ABORT `virtual_key` SET `id` = ?,`shared_device_id` = ?,`bluetooth_name` = ?,"
                        + "`ecu_message_version` = ?,`vk_version` = ?,`serial_number` = ?,`validity_start_date` = ?"
                        + ",`validity_end_date` = ?,`interval_start_date` = ?,`interval_end_date` = ?," +
                        "`flag_client_device_public_key_online` = ?,`client_device_actions_allowed` = ?," +
                        "`client_device_number_of_actions_allowed` = ?,`shared_device_public_key` = ?,`shared_device_module_type` = ?,`signature_middleware` = ?,`service_uuid` = ?," +
                        "`device_filter_key` = ?" +
                        ",`slotId` = ? WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
            }

            // Binds SET positions 1 to 19 in the same order and with the same conversions as the
            // insert adapter, then the two WHERE values.
            @Override
            public void bind(SupportSQLiteStatement stmt, VirtualKey value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getSharedDeviceId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSharedDeviceId());
                }
                if (value.getBluetoothName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBluetoothName());
                }
                stmt.bindLong(4, value.getEcuMessageVersion());
                stmt.bindLong(5, value.getVkVersion());
                stmt.bindLong(6, value.getSerialNumber());

                Date start = value.getValidityStartDate();
                Long startTimestamp = start == null ? null : start.getTime();
                if (startTimestamp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, startTimestamp);
                }

                Date end = value.getValidityEndDate();
                Long endTimestamp = end == null ? null : end.getTime();
                if (endTimestamp == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, endTimestamp);
                }

                Date start2 = value.getIntervalStartDate();
                Long startTimestamp2 = start2 == null ? null : start2.getTime();
                if (startTimestamp2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, startTimestamp2);
                }

                Date end2 = value.getIntervalEndDate();
                Long endTimestamp2 = end2 == null ? null : end2.getTime();
                if (endTimestamp2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, endTimestamp2);
                }

                // Index 11 writes the flag column itself; the WHERE flag at 21 comes from the same
                // getter.
                final int flagValue = value.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
                stmt.bindLong(11, flagValue);

                if (value.getClientDeviceActionsAllowed() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getClientDeviceActionsAllowed());
                }
                stmt.bindLong(13, value.getClientDeviceNumberOfActionsAllowed());

                if (value.getSharedDevicePublicKey() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSharedDevicePublicKey());
                }
                if (value.getSharedDeviceModuleType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getSharedDeviceModuleType());
                }
                if (value.getSignatureMiddleware() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSignatureMiddleware());
                }
                if (value.getServiceUuid() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getServiceUuid());
                }
                if (value.getDeviceFilterKey() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDeviceFilterKey());
                }
                if (value.getSlotId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getSlotId());
                }

                // Index 20 is the WHERE id and repeats the id bound at index 1. An entity with a
                // null id matches no row, because id = NULL is never true in SQL.
                if (value.getId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getId());
                }

                // Index 21 is the WHERE flag, taken from the same entity as the SET flag at 11. An
                // update therefore only touches a row whose stored flag already equals the
                // entity's flag, and it never moves a row to the other flag value.
                final int flagValueFlag = value.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
                stmt.bindLong(21, flagValueFlag);
            }
        };

        // Prepared once and shared by deleteAll, which acquires and releases it on each call.
        this.deleteAllStatement = new DeleteAllVirtualKeysStatement(database);
    }

    /**
     * Inserts every given key in one transaction. If any insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back all of them. An empty array still opens and commits
     * an empty transaction.
     */
    @Override
    public void insert(VirtualKey... vks) {
        // Throws at once if a Room suspending transaction is in progress, so this blocking call is
        // never made inside one.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(vks);
            this.database.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is always closed; it commits only when
            // setTransactionSuccessful has run.
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(VirtualKey... vks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the id-and-flag DELETE once per key. A key with no matching row
            // deletes nothing and raises no error.
            this.deleteAdapter.handleMultiple(vks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(VirtualKey... vks) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the UPDATE once per key. A key whose id and flag match no row changes nothing
            // and raises no error, so update never creates rows.
            this.updateAdapter.handleMultiple(vks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs the inherited replace logic for the two lists inside one transaction, so all of its
     * writes here commit or roll back together. If that logic calls insert or update, their own
     * transactions nest inside this one, and a failed inner transaction keeps this outer one from
     * committing.
     */
    @Override
    public void replace(List<VirtualKey> insertList, List<VirtualKey> updateList) {
        this.database.beginTransaction();
        try {
            super.replace(insertList, updateList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Delete all.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the pool whether the delete succeeds or throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Removes every row of virtual_key; the returned count of affected rows is not used.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Returns a Flowable that runs the query on subscription and again whenever Room reports a
     * change to virtual_key. Each run emits the whole table as a new list, and an empty table
     * emits an empty list.
     */
    @Override
    public Flowable<List<VirtualKey>> getAll() {
        final String _sql = "SELECT * FROM virtual_key";
        // The query has no arguments, hence 0. The pooled query object is held by the Callable for
        // as many runs as the Flowable makes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means each run is not wrapped in a transaction. The array names the tables whose
        // changes make Room re-run the Callable.
        return RxRoom.createFlowable(this.database, false, new String[] {
                "virtual_key"
        }, new Callable<List<VirtualKey>>() {

            // The pooled query is released only when the Callable itself is garbage-collected,
            // because call() may run many times and must not release the query after any single
            // run.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<VirtualKey> call() throws Exception {
                // false skips copying the cursor into memory, and null passes no cancellation
                // signal. The cursor is closed in finally after each run.
                final Cursor _cursor = DBUtil.query(VirtualKeyDaoImpl.this.database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the loop.
                    // getColumnIndexOrThrow throws when a name is absent, so a result without one
                    // of these columns fails the whole query instead of reading wrong columns.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSharedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
                    final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
                    final int _cursorIndexOfEcuMessageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
                    final int _cursorIndexOfVkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
                    final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                    final int _cursorIndexOfValidityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
                    final int _cursorIndexOfValidityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
                    final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
                    final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
                    final int _cursorIndexOfFlagClientDevicePublicKeyOnline =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
                    final int _cursorIndexOfClientDeviceActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
                    final int _cursorIndexOfClientDeviceNumberOfActionsAllowed =
                            CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
                    final int _cursorIndexOfSharedDevicePublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
                    final int _cursorIndexOfSharedDeviceModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
                    final int _cursorIndexOfSignatureMiddleware = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
                    final int _cursorIndexOfServiceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
                    final int _cursorIndexOfDeviceFilterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
                    final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
                    // Sized to the row count, so the list never grows while the loop adds one
                    // VirtualKey per row.
                    final List<VirtualKey> _result = new ArrayList<VirtualKey>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final VirtualKey _item;
                        _item = new VirtualKey();
                        _item.setId(_cursor.getString(_cursorIndexOfId));
                        _item.setSharedDeviceId(_cursor.getString(_cursorIndexOfSharedDeviceId));
                        _item.setBluetoothName(_cursor.getString(_cursorIndexOfBluetoothName));
                        _item.setEcuMessageVersion(_cursor.getLong(_cursorIndexOfEcuMessageVersion));
                        _item.setVkVersion(_cursor.getLong(_cursorIndexOfVkVersion));
                        _item.setSerialNumber(_cursor.getLong(_cursorIndexOfSerialNumber));

                        // isNull is checked before getLong so that a NULL date becomes a null Date
                        // rather than a number turned into a Date. A stored 1000 becomes new
                        // Date(1000).
                        final Long _tmpValidityStartDate;
                        if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
                            _tmpValidityStartDate = null;
                        } else {
                            _tmpValidityStartDate = _cursor.getLong(_cursorIndexOfValidityStartDate);
                        }
                        _item.setValidityStartDate(_tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate));
                        final Long _tmpValidityEndDate;
                        if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
                            _tmpValidityEndDate = null;
                        } else {
                            _tmpValidityEndDate = _cursor.getLong(_cursorIndexOfValidityEndDate);
                        }
                        _item.setValidityEndDate(_tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate));

                        final Long _tmpIntervalStartDate;
                        if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
                            _tmpIntervalStartDate = null;
                        } else {
                            _tmpIntervalStartDate = _cursor.getLong(_cursorIndexOfIntervalStartDate);
                        }
                        _item.setIntervalStartDate(_tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate));
                        final Long _tmpIntervalEndDate;
                        if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
                            _tmpIntervalEndDate = null;
                        } else {
                            _tmpIntervalEndDate = _cursor.getLong(_cursorIndexOfIntervalEndDate);
                        }
                        _item.setIntervalEndDate(_tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate));

                        // Any non-zero value reads as true, so the 1 written by bind gives true
                        // and 0 gives false.
                        final int _tmpFlagClientDevicePublicKeyOnline;
                        _tmpFlagClientDevicePublicKeyOnline = _cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
                        _item.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline != 0);
                        _item.setClientDeviceActionsAllowed(_cursor.getString(_cursorIndexOfClientDeviceActionsAllowed));
                        _item.setClientDeviceNumberOfActionsAllowed(_cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed));
                        _item.setSharedDevicePublicKey(_cursor.getString(_cursorIndexOfSharedDevicePublicKey));
                        _item.setSharedDeviceModuleType(_cursor.getString(_cursorIndexOfSharedDeviceModuleType));
                        _item.setSignatureMiddleware(_cursor.getString(_cursorIndexOfSignatureMiddleware));
                        _item.setServiceUuid(_cursor.getString(_cursorIndexOfServiceUUID));
                        _item.setDeviceFilterKey(_cursor.getString(_cursorIndexOfDeviceFilterKey));

                        // A NULL slotId stays null instead of being read as a number.
                        final Integer _tmpSlotId;
                        if (_cursor.isNull(_cursorIndexOfSlotId)) {
                            _tmpSlotId = null;
                        } else {
                            _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                        }
                        _item.setSlotId(_tmpSlotId);

                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and returns every row whose id equals the argument,
     * mapped the same way as in getAll. No match gives an empty list. A null id binds SQL NULL,
     * and since id = NULL is never true, that also gives an empty list.
     */
    @Override
    public List<VirtualKey> getById(String id) {
        final String _sql = "SELECT * FROM virtual_key WHERE id = ?";
        // 1 is the number of bound arguments. The query object comes from Room's pool and is
        // returned to it in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        this.database.assertNotSuspendingTransaction();
        // Runs outside any transaction of its own, reading whatever is committed or visible on
        // this connection at call time.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSharedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
            final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
            final int _cursorIndexOfEcuMessageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
            final int _cursorIndexOfVkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            final int _cursorIndexOfValidityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
            final int _cursorIndexOfValidityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
            final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
            final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
            final int _cursorIndexOfFlagClientDevicePublicKeyOnline =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
            final int _cursorIndexOfClientDeviceActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
            final int _cursorIndexOfClientDeviceNumberOfActionsAllowed =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
            final int _cursorIndexOfSharedDevicePublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
            final int _cursorIndexOfSharedDeviceModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
            final int _cursorIndexOfSignatureMiddleware = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
            final int _cursorIndexOfServiceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
            final int _cursorIndexOfDeviceFilterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");

            // The list holds every matching row in cursor order; nothing in this query limits it
            // to a single row.
            final List<VirtualKey> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VirtualKey _item;
                _item = new VirtualKey();
                _item.setId(_cursor.getString(_cursorIndexOfId));
                _item.setSharedDeviceId(_cursor.getString(_cursorIndexOfSharedDeviceId));
                _item.setBluetoothName(_cursor.getString(_cursorIndexOfBluetoothName));
                _item.setEcuMessageVersion(_cursor.getLong(_cursorIndexOfEcuMessageVersion));
                _item.setVkVersion(_cursor.getLong(_cursorIndexOfVkVersion));
                _item.setSerialNumber(_cursor.getLong(_cursorIndexOfSerialNumber));

                final Long _tmpValidityStartDate;
                if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
                    _tmpValidityStartDate = null;
                } else {
                    _tmpValidityStartDate = _cursor.getLong(_cursorIndexOfValidityStartDate);
                }
                _item.setValidityStartDate(_tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate));
                final Long _tmpValidityEndDate;
                if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
                    _tmpValidityEndDate = null;
                } else {
                    _tmpValidityEndDate = _cursor.getLong(_cursorIndexOfValidityEndDate);
                }
                _item.setValidityEndDate(_tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate));

                final Long _tmpIntervalStartDate;
                if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
                    _tmpIntervalStartDate = null;
                } else {
                    _tmpIntervalStartDate = _cursor.getLong(_cursorIndexOfIntervalStartDate);
                }
                _item.setIntervalStartDate(_tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate));
                final Long _tmpIntervalEndDate;
                if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
                    _tmpIntervalEndDate = null;
                } else {
                    _tmpIntervalEndDate = _cursor.getLong(_cursorIndexOfIntervalEndDate);
                }
                _item.setIntervalEndDate(_tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate));

                final int _tmpFlagClientDevicePublicKeyOnline;
                _tmpFlagClientDevicePublicKeyOnline = _cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
                _item.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline != 0);
                _item.setClientDeviceActionsAllowed(_cursor.getString(_cursorIndexOfClientDeviceActionsAllowed));
                _item.setClientDeviceNumberOfActionsAllowed(_cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed));
                _item.setSharedDevicePublicKey(_cursor.getString(_cursorIndexOfSharedDevicePublicKey));
                _item.setSharedDeviceModuleType(_cursor.getString(_cursorIndexOfSharedDeviceModuleType));
                _item.setSignatureMiddleware(_cursor.getString(_cursorIndexOfSignatureMiddleware));
                _item.setServiceUuid(_cursor.getString(_cursorIndexOfServiceUUID));
                _item.setDeviceFilterKey(_cursor.getString(_cursorIndexOfDeviceFilterKey));

                final Integer _tmpSlotId;
                if (_cursor.isNull(_cursorIndexOfSlotId)) {
                    _tmpSlotId = null;
                } else {
                    _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                }
                _item.setSlotId(_tmpSlotId);

                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both freed in finally, so even an exception from
            // a missing column returns the query to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the single row matching both id and flag, or null when none matches. The flag is
     * bound as 1 or 0, the same encoding bind uses; for example, passing id k with true looks for
     * id k with flag 1.
     */
    @Override
    public VirtualKey getByIdAndFlag(String id, boolean flag) {
        // With LIMIT 1 the database stops after the first match, and only that row is mapped
        // below.
        final String _sql =
                "SELECT * FROM virtual_key WHERE id = ? AND flag_client_device_public_key_online = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The second placeholder receives the flag.
        _argIndex = 2;
        final int _tmp = flag ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSharedDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
            final int _cursorIndexOfBluetoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
            final int _cursorIndexOfEcuMessageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
            final int _cursorIndexOfVkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            final int _cursorIndexOfValidityStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
            final int _cursorIndexOfValidityEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
            final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
            final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
            final int _cursorIndexOfFlagClientDevicePublicKeyOnline =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
            final int _cursorIndexOfClientDeviceActionsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
            final int _cursorIndexOfClientDeviceNumberOfActionsAllowed =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
            final int _cursorIndexOfSharedDevicePublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
            final int _cursorIndexOfSharedDeviceModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
            final int _cursorIndexOfSignatureMiddleware = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
            final int _cursorIndexOfServiceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
            final int _cursorIndexOfDeviceFilterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");

            final VirtualKey _result;
            // moveToFirst returns false on an empty result, which leads to the null return rather
            // than an exception.
            if (_cursor.moveToFirst()) {
                _result = new VirtualKey();
                _result.setId(_cursor.getString(_cursorIndexOfId));
                _result.setSharedDeviceId(_cursor.getString(_cursorIndexOfSharedDeviceId));
                _result.setBluetoothName(_cursor.getString(_cursorIndexOfBluetoothName));
                _result.setEcuMessageVersion(_cursor.getLong(_cursorIndexOfEcuMessageVersion));
                _result.setVkVersion(_cursor.getLong(_cursorIndexOfVkVersion));
                _result.setSerialNumber(_cursor.getLong(_cursorIndexOfSerialNumber));

                final Long _tmpValidityStartDate;
                if (_cursor.isNull(_cursorIndexOfValidityStartDate)) {
                    _tmpValidityStartDate = null;
                } else {
                    _tmpValidityStartDate = _cursor.getLong(_cursorIndexOfValidityStartDate);
                }
                _result.setValidityStartDate(_tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate));
                final Long _tmpValidityEndDate;
                if (_cursor.isNull(_cursorIndexOfValidityEndDate)) {
                    _tmpValidityEndDate = null;
                } else {
                    _tmpValidityEndDate = _cursor.getLong(_cursorIndexOfValidityEndDate);
                }
                _result.setValidityEndDate(_tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate));

                final Long _tmpIntervalStartDate;
                if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
                    _tmpIntervalStartDate = null;
                } else {
                    _tmpIntervalStartDate = _cursor.getLong(_cursorIndexOfIntervalStartDate);
                }
                _result.setIntervalStartDate(_tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate));
                final Long _tmpIntervalEndDate;
                if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
                    _tmpIntervalEndDate = null;
                } else {
                    _tmpIntervalEndDate = _cursor.getLong(_cursorIndexOfIntervalEndDate);
                }
                _result.setIntervalEndDate(_tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate));

                final int _tmpFlagClientDevicePublicKeyOnline;
                _tmpFlagClientDevicePublicKeyOnline = _cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
                _result.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline != 0);
                _result.setClientDeviceActionsAllowed(_cursor.getString(_cursorIndexOfClientDeviceActionsAllowed));
                _result.setClientDeviceNumberOfActionsAllowed(_cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed));
                _result.setSharedDevicePublicKey(_cursor.getString(_cursorIndexOfSharedDevicePublicKey));
                _result.setSharedDeviceModuleType(_cursor.getString(_cursorIndexOfSharedDeviceModuleType));
                _result.setSignatureMiddleware(_cursor.getString(_cursorIndexOfSignatureMiddleware));
                _result.setServiceUuid(_cursor.getString(_cursorIndexOfServiceUUID));
                _result.setDeviceFilterKey(_cursor.getString(_cursorIndexOfDeviceFilterKey));

                final Integer _tmpSlotId;
                if (_cursor.isNull(_cursorIndexOfSlotId)) {
                    _tmpSlotId = null;
                } else {
                    _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                }
                _result.setSlotId(_tmpSlotId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
