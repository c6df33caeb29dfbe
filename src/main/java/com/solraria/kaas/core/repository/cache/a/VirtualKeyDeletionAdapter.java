package com.solraria.kaas.core.repository.cache.a;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.entity.VirtualKey;

/**
 * Adapter deletion for Virtual Key.
 * <p>
 * Rows are matched on id and flag.
 */
final class VirtualKeyDeletionAdapter extends EntityDeletionOrUpdateAdapter<VirtualKey> {

    /**
     * Creates an EntityDeletionOrUpdateAdapter that can delete or update the given entity type.
     *
     * @param database The database which owns this Adapter.
     */
    VirtualKeyDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // Only id and flag are read from the entity; a row with the same id but the other flag
        // value is left in place.
        return "DELETE FROM `virtual_key` WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VirtualKey value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }
        // The flag is bound as 1 or 0, the same encoding insert uses.
        final int flagValueFlag = value.isFlagClientDevicePublicKeyOnline() ? 1 : 0;
        stmt.bindLong(2, flagValueFlag);
    }
}
