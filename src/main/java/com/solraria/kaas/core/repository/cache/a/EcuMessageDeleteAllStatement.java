/*
 * Supplies the SQL that clears every row of ecu_message; the message DAO acquires it for
 * deleteAll, runs it in a transaction and releases it.
 */
package com.solraria.kaas.core.repository.cache.a;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class EcuMessageDeleteAllStatement extends SharedSQLiteStatement {
    EcuMessageDeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "DELETE FROM ecu_message";
        return query;
    }
}
