/*
 * Supplies the SQL that clears every row of ecu_command; the command DAO's deleteAll acquires it,
 * runs it once and releases it.
 */
package com.solraria.kaas.core.repository.cache.a;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class EcuCommandDeleteAllStatement extends SharedSQLiteStatement {
    EcuCommandDeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM ecu_command";
        return query;
    }
}
