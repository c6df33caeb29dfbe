/*
 * Binds one command entity to an insert-or-replace into ecu_command; the command DAO's insert
 * calls it once per entity inside its transaction.
 */
package com.solraria.kaas.core.repository.cache.a;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuCommandInsertionAdapter extends EntityInsertionAdapter {
    EcuCommandInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final com.solraria.kaas.core.repository.entity.EcuCommand entity = (com.solraria.kaas.core.repository.entity.EcuCommand) item;
        // Nulls are bound explicitly because bindString rejects a null value.
        if (entity.getSharedDeviceId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getSharedDeviceId());
        }
        if (entity.getEncodedCommand() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getEncodedCommand());
        }
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary-key constraint is replaced
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `ecu_command` (`shared_device_id`,`encoded_command`) VALUES (?,?)";
    }
}
