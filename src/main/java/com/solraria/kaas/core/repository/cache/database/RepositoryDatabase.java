package com.solraria.kaas.core.repository.cache.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solraria.kaas.core.repository.cache.a.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.a.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.a.VirtualKeyDao;
import com.solraria.kaas.core.repository.entity.EcuCommand;
import com.solraria.kaas.core.repository.entity.EcuMessage;
import com.solraria.kaas.core.repository.entity.VirtualKey;

/**
 * The SDK's Room database ("kaas-repository"): virtual keys, ECU messages and queued ECU commands.
 * RepositoryDatabase_Impl is its hand-written Room implementation.
 */
@Database(entities = {EcuCommand.class, EcuMessage.class, VirtualKey.class}, version = 3, exportSchema = false)
public abstract class RepositoryDatabase extends RoomDatabase {

    /**
     * Version 2 adds the virtual key's slot (the one column named in camel case).
     */
    public static final Migration MIGRATION_A = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `virtual_key` ADD COLUMN `slotId` INTEGER");
        }
    };

    /**
     * Version 3 adds the virtual key's BLE service UUID and device filter key.
     */
    public static final Migration MIGRATION_B = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `virtual_key` ADD COLUMN `service_uuid` TEXT");
            database.execSQL("ALTER TABLE `virtual_key` ADD COLUMN `device_filter_key` TEXT");
        }
    };

    /**
     * The ecu_command DAO.
     */
    public abstract EcuCommandDao getEncodedCommand();

    /**
     * The ecu_message DAO.
     */
    public abstract EcuMessageDao setSharedDeviceId();

    /**
     * The virtual_key DAO.
     */
    public abstract VirtualKeyDao EcuCommandPrivate();
}
