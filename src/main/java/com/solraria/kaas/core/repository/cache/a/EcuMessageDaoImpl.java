/*
 * Gives Room-backed access to the ecu_message table: blocking insert, delete by id and clear, plus
 * two reactive reads that return Flowables of every row or of one shared device id's rows. Writes
 * use the same transaction pattern as the command DAO: a call commits all of its entities, or none
 * if one fails. Each read acquires and binds its pooled query once, then hands RxRoom a callable
 * that reruns that same query whenever ecu_message is invalidated. The query therefore stays alive
 * until the callable itself is finalized.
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

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EcuMessageDaoImpl implements EcuMessageDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.EcuMessage> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.EcuMessage> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the insertion adapter, the id-based deletion adapter and the delete-all statement
     * against the same database whose transactions the write methods open.
     */
    public EcuMessageDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EcuMessageInsertionAdapter(database);
        deletionAdapter = new EcuMessageDeletionAdapter(database);
        deleteAllStatement = new EcuMessageDeleteAllStatement(database);
    }

    @Override
    public final void insert(final com.solraria.kaas.core.repository.entity.EcuMessage... ecuMessageArray) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the four-column insert-or-replace once per message. An exception on any element
            // leaves the transaction unmarked, so endTransaction rolls back the earlier rows of
            // this call.
            insertionAdapter.insert(ecuMessageArray);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(final com.solraria.kaas.core.repository.entity.EcuMessage... ecuMessageArray) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Deletes by id only, once per message; the other fields of each passed entity are
            // ignored.
            deletionAdapter.handleMultiple(ecuMessageArray);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool before the transaction and returned in
        // finally after endTransaction, even if the delete throws.
        final SupportSQLiteStatement statement = deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public final Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessage>> getAll() {
        final String sql = "SELECT * FROM ecu_message";
        // Acquired when getAll is called, not on subscription, and not released here, because the
        // callable below needs it for every emission.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // RxRoom emits the list once on subscription and again each time Room's invalidation
        // tracker reports a write to ecu_message. The false flag means the callable does not run
        // inside a transaction.
        return RxRoom.createFlowable(this.database, false, new String[]{"ecu_message"}, new Callable<List<com.solraria.kaas.core.repository.entity.EcuMessage>>() {

            @Override
            public final List<com.solraria.kaas.core.repository.entity.EcuMessage> call() throws Exception {
                return queryAll();
            }

            private List<com.solraria.kaas.core.repository.entity.EcuMessage> queryAll() throws Exception {
                // Each emission opens a new cursor over the same bound query, resolves column
                // positions by name once, and builds a new list sized to the row count. An empty
                // table yields an empty list, not null.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int sharedDeviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared_device_id");
                    final int serialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial_number");
                    final int encodedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encoded_message");
                    final List<com.solraria.kaas.core.repository.entity.EcuMessage> items = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final com.solraria.kaas.core.repository.entity.EcuMessage item = new com.solraria.kaas.core.repository.entity.EcuMessage();
                        item.setId(cursor.getLong(idIndex));
                        item.setSharedDeviceId(cursor.getString(sharedDeviceIdIndex));
                        item.setSerialNumber(cursor.getLong(serialNumberIndex));
                        item.setEncodedMessage(cursor.getString(encodedMessageIndex));
                        items.add(item);
                    }
                    return items;
                } finally {
                    // Only the cursor is closed here; releasing the query would break the next
                    // rerun on invalidation.
                    cursor.close();
                }
            }

            // Returns the pooled query once the callable is no longer reachable.
            @Override
            protected final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public final Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessage>> getAllBySharedDeviceId(final String sharedDeviceId) {
        final String sql = "SELECT * FROM ecu_message WHERE shared_device_id = ?";
        // Takes one argument slot and binds it at once; the binding holds for every rerun of the
        // callable.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        // A null id binds NULL, and because `shared_device_id = NULL` is never true in SQL, the
        // returned Flowable then emits only empty lists.
        if (sharedDeviceId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, sharedDeviceId);
        }
        return RxRoom.createFlowable(this.database, false, new String[]{"ecu_message"}, new Callable<List<com.solraria.kaas.core.repository.entity.EcuMessage>>() {

            @Override
            public final List<com.solraria.kaas.core.repository.entity.EcuMessage> call() throws Exception {
                return queryAllBySharedDeviceId();
            }

            private List<com.solraria.kaas.core.repository.entity.EcuMessage> queryAllBySharedDeviceId() throws Exception {
                // Uses the same mapping as queryAll but over the filtered query. id and
                // serial_number are read as longs; the device id and message are read as strings
                // that may be null.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int sharedDeviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared_device_id");
                    final int serialNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "serial_number");
                    final int encodedMessageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encoded_message");
                    final List<com.solraria.kaas.core.repository.entity.EcuMessage> items = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final com.solraria.kaas.core.repository.entity.EcuMessage item = new com.solraria.kaas.core.repository.entity.EcuMessage();
                        item.setId(cursor.getLong(idIndex));
                        item.setSharedDeviceId(cursor.getString(sharedDeviceIdIndex));
                        item.setSerialNumber(cursor.getLong(serialNumberIndex));
                        item.setEncodedMessage(cursor.getString(encodedMessageIndex));
                        items.add(item);
                    }
                    return items;
                } finally {
                    cursor.close();
                }
            }

            // Returns the pooled query once the callable is no longer reachable.
            @Override
            protected final void finalize() {
                query.release();
            }
        });
    }
}
