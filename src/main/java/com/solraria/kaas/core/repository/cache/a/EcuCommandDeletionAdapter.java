/*
 * Binds one command entity to a delete that removes rows matching both its device id and its
 * encoded command; the command DAO runs it once per entity via handleMultiple.
 */
package com.solraria.kaas.core.repository.cache.a;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuCommandDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    EcuCommandDeletionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final com.solraria.kaas.core.repository.entity.EcuCommand entity = (com.solraria.kaas.core.repository.entity.EcuCommand) item;
        // Parameters 1 and 2 follow the placeholder order in createQuery. A null field binds NULL,
        // and because `= NULL` is never true in SQLite, such an entity deletes no row.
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
        return "DELETE FROM `ecu_command` WHERE `shared_device_id` = ? AND `encoded_command` = ?";
    }
}
