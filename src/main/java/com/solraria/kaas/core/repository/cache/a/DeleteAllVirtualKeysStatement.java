package com.solraria.kaas.core.repository.cache.a;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * {@linkplain SharedSQLiteStatement Shared SQLite statement} for all Virtual Keys delete.
 */
final class DeleteAllVirtualKeysStatement extends SharedSQLiteStatement {
    /**
     * Creates a new statement which is shared by the application.
     *
     * @param database The database to create the statement in
     */
    DeleteAllVirtualKeysStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // No WHERE clause: every row goes, whatever its id or flag. The compiled statement is
        // shared through acquire and release.
        final String query = "DELETE FROM virtual_key";
        return query;
    }
}
