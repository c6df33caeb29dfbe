/*
 * Binds all four fields of one message to an insert-or-replace into ecu_message; the message DAO's
 * insert runs it once per entity.
 */
package com.solraria.kaas.core.repository.cache.a;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuMessageInsertionAdapter extends EntityInsertionAdapter {
    EcuMessageInsertionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final com.solraria.kaas.core.repository.entity.EcuMessage entity = (com.solraria.kaas.core.repository.entity.EcuMessage) item;
        // id and serial_number are bound as longs with no null branch. The two string fields bind
        // NULL when absent, because bindString rejects null.
        statement.bindLong(1, entity.getId());
        if (entity.getSharedDeviceId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getSharedDeviceId());
        }
        statement.bindLong(3, entity.getSerialNumber());
        if (entity.getEncodedMessage() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getEncodedMessage());
        }
    }

    @Override
    public final String createQuery() {
        // A row that conflicts on a unique or primary-key constraint is replaced instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
    }
}
