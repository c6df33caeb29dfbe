/*
 * Gives blocking, Room-backed access to the ecu_command table: insert, delete by matching both
 * columns, clear, and read every row. The constructor builds one insertion adapter, one deletion
 * adapter and one shared delete-all statement over the same database. Each write method wraps its
 * adapter or statement in a begin, mark-successful, end transaction, so a call commits entirely or
 * not at all. The read runs on the calling thread and maps each cursor row to a new entity.
 */
package com.solraria.kaas.core.repository.cache.a;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class EcuCommandDaoImpl implements EcuCommandDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.EcuCommand> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.EcuCommand> deletionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public EcuCommandDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EcuCommandInsertionAdapter(database);
        deletionAdapter = new EcuCommandDeletionAdapter(database);
        deleteAllStatement = new EcuCommandDeleteAllStatement(database);
    }

    @Override
    public final void insert(final com.solraria.kaas.core.repository.entity.EcuCommand... ecuCommands) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds and runs the insert once per element. If any element throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back rows already
            // inserted in this call. An empty array commits an empty transaction.
            insertionAdapter.insert(ecuCommands);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(final com.solraria.kaas.core.repository.entity.EcuCommand... ecuCommands) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the two-column delete once per element, inside the same all-or-nothing
            // transaction as insert.
            deletionAdapter.handleMultiple(ecuCommands);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken before the transaction starts and released in finally after it
        // ends, so the shared statement is returned for reuse even when the delete throws.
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
    public final List<com.solraria.kaas.core.repository.entity.EcuCommand> getAll() {
        final String sql = "SELECT * FROM ecu_command";
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        // Runs synchronously, with no sorting and no cancellation signal. Column positions are
        // resolved by name once, before the loop; a missing column throws before any row is read.
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            final int sharedDeviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shared_device_id");
            final int encodedCommandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "encoded_command");
            final List<com.solraria.kaas.core.repository.entity.EcuCommand> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final com.solraria.kaas.core.repository.entity.EcuCommand item = new com.solraria.kaas.core.repository.entity.EcuCommand();
                item.setSharedDeviceId(cursor.getString(sharedDeviceIdIndex));
                item.setEncodedCommand(cursor.getString(encodedCommandIndex));
                items.add(item);
            }
            return items;
        } finally {
            // The cursor is closed before the pooled query is released, on both the normal and the
            // exception path.
            cursor.close();
            query.release();
        }
    }
}
