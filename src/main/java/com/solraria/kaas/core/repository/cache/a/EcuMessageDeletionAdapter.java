/*
 * Binds one message's id to a delete keyed on id alone, which the message DAO runs once per
 * entity. A message whose id matches no row changes nothing and raises no error.
 */
package com.solraria.kaas.core.repository.cache.a;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class EcuMessageDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    EcuMessageDeletionAdapter(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final com.solraria.kaas.core.repository.entity.EcuMessage entity = (com.solraria.kaas.core.repository.entity.EcuMessage) item;
        statement.bindLong(1, entity.getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `ecu_message` WHERE `id` = ?";
    }
}
