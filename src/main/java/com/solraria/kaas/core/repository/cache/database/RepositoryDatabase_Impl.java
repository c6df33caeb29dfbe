/*
 * Sets up and maintains the SQLite file behind the repository database. Room drives it through the
 * open helper built in createOpenHelper. A fresh file gets the three tables and room_master_table
 * with the identity hash. Every open stores the connection and starts change tracking. When Room
 * validates the schema, each table is compared with its expected columns and the first mismatch is
 * reported. The invalidation tracker watches the same three tables. clearAllTables empties them in
 * one transaction and then compacts the file. The three DAO getters each build their DAO on first
 * call, bound to this database, and share the instance lock.
 */
package com.solraria.kaas.core.repository.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solraria.kaas.core.repository.cache.a.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.a.EcuCommandDaoImpl;
import com.solraria.kaas.core.repository.cache.a.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.a.EcuMessageDaoImpl;
import com.solraria.kaas.core.repository.cache.a.VirtualKeyDao;
import com.solraria.kaas.core.repository.cache.a.VirtualKeyDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of {@link RepositoryDatabase}, schema version 3, written in the form Room's
 * compiler gives: it creates and checks the three tables and hands out one instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RepositoryDatabase_Impl extends RepositoryDatabase {
    // Null until the first getter call. Because the field is volatile, the unlocked null check in
    // the getter sees a fully constructed DAO once it is written; the two fields below work the
    // same way.
    private volatile EcuCommandDao _ecuCommandDao;

    private volatile EcuMessageDao _ecuMessageDao;

    private volatile VirtualKeyDao _virtualKeyDao;

    // The second hash handed to RoomOpenHelper is the legacy identity hash, which is also accepted
    // when the stored hash is checked. If the stored hash matches neither, opening fails.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash written below and the first hash passed to RoomOpenHelper must match;
        // both change with the table definitions.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Runs only on a brand-new file and builds the version 3 schema directly. slotId,
            // service_uuid and device_filter_key are therefore in the CREATE statement rather than
            // added later. Column order may differ from a migrated table, but validation matches
            // columns by name in a map, so order does not matter.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The key is the pair (shared_device_id, encoded_command), so one command string
                // can be stored once per device. Inserting the same pair twice breaks the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_command` (`shared_device_id` TEXT NOT NULL, `encoded_command` TEXT NOT NULL, PRIMARY KEY(`shared_device_id`, `encoded_command`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_message` (`id` INTEGER NOT NULL, `shared_device_id` TEXT, `serial_number` INTEGER NOT NULL, `encoded_message` TEXT, PRIMARY KEY(`id`))");
                // The composite key (id, flag_client_device_public_key_online) allows the same id
                // to appear in two rows, one for each flag value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `virtual_key` (`id` TEXT NOT NULL, `shared_device_id` TEXT, `bluetooth_name` TEXT, `ecu_message_version` INTEGER NOT NULL, `vk_version` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `validity_start_date` INTEGER, `validity_end_date` INTEGER, `interval_start_date` INTEGER, `interval_end_date` INTEGER, `flag_client_device_public_key_online` INTEGER NOT NULL, `client_device_actions_allowed` TEXT, `client_device_number_of_actions_allowed` INTEGER NOT NULL, `shared_device_public_key` TEXT, `shared_device_module_type` TEXT, `signature_middleware` TEXT, `service_uuid` TEXT, `device_filter_key` TEXT, `slotId` INTEGER, PRIMARY KEY(`id`, `flag_client_device_public_key_online`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Room keeps its identity hash in the single row with id 42. INSERT OR REPLACE
                // overwrites that row instead of adding a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a7cbf6334d09f549ec4143d37380e05')");
            }

            // Runs on a destructive migration. Only the three entity tables are dropped;
            // room_master_table stays. Registered callbacks are then told, and the loop is skipped
            // when no callback list is set.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `ecu_command`");
                _db.execSQL("DROP TABLE IF EXISTS `ecu_message`");
                _db.execSQL("DROP TABLE IF EXISTS `virtual_key`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the connection in the base class first, then starts the invalidation
                // tracker on it. User callbacks run last, after both are in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers before migrating. This schema declares no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing is needed here; schema validation comes next.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Tables are checked in order: ecu_command, ecu_message, virtual_key. The first
            // mismatch returns a failure naming the entity, with expected and found layouts. For
            // example, a virtual_key table without service_uuid reads back 18 columns against the
            // 19 expected, so equals fails.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column lists name, affinity, NOT NULL flag, primary key position (0: not in
                // the key) and default value.
                final HashMap<String, TableInfo.Column> _columnsEcuCommand = new HashMap<String, TableInfo.Column>(2);
                // Key positions 1 and 2 must follow the PRIMARY KEY clause order. Swapping them
                // would make a correctly built table fail validation.
                _columnsEcuCommand.put("shared_device_id", new TableInfo.Column("shared_device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuCommand.put("encoded_command", new TableInfo.Column("encoded_command", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEcuCommand = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEcuCommand = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEcuCommand = new TableInfo("ecu_command", _columnsEcuCommand, _foreignKeysEcuCommand, _indicesEcuCommand);
                final TableInfo _existingEcuCommand = TableInfo.read(_db, "ecu_command");
                if (!_infoEcuCommand.equals(_existingEcuCommand)) {
                    return new RoomOpenHelper.ValidationResult(false, "ecu_command(com.solraria.kaas.core.repository.entity.EcuCommand).\n"
                            + " Expected:\n" + _infoEcuCommand + "\n"
                            + " Found:\n" + _existingEcuCommand);
                }
                final HashMap<String, TableInfo.Column> _columnsEcuMessage = new HashMap<String, TableInfo.Column>(4);
                _columnsEcuMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuMessage.put("shared_device_id", new TableInfo.Column("shared_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuMessage.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsEcuMessage.put("encoded_message", new TableInfo.Column("encoded_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEcuMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEcuMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEcuMessage = new TableInfo("ecu_message", _columnsEcuMessage, _foreignKeysEcuMessage, _indicesEcuMessage);
                final TableInfo _existingEcuMessage = TableInfo.read(_db, "ecu_message");
                if (!_infoEcuMessage.equals(_existingEcuMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "ecu_message(com.solraria.kaas.core.repository.entity.EcuMessage).\n"
                            + " Expected:\n" + _infoEcuMessage + "\n"
                            + " Found:\n" + _existingEcuMessage);
                }
                // The capacity of 19 equals the number of columns in the virtual_key CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsVirtualKey = new HashMap<String, TableInfo.Column>(19);
                _columnsVirtualKey.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("shared_device_id", new TableInfo.Column("shared_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("bluetooth_name", new TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("ecu_message_version", new TableInfo.Column("ecu_message_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("vk_version", new TableInfo.Column("vk_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("validity_start_date", new TableInfo.Column("validity_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("validity_end_date", new TableInfo.Column("validity_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("interval_start_date", new TableInfo.Column("interval_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("interval_end_date", new TableInfo.Column("interval_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 2 makes this flag the second part of the key after id. Like id, it must
                // be NOT NULL.
                _columnsVirtualKey.put("flag_client_device_public_key_online", new TableInfo.Column("flag_client_device_public_key_online", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("client_device_actions_allowed", new TableInfo.Column("client_device_actions_allowed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("client_device_number_of_actions_allowed", new TableInfo.Column("client_device_number_of_actions_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("shared_device_public_key", new TableInfo.Column("shared_device_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("shared_device_module_type", new TableInfo.Column("shared_device_module_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("signature_middleware", new TableInfo.Column("signature_middleware", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("service_uuid", new TableInfo.Column("service_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("device_filter_key", new TableInfo.Column("device_filter_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVirtualKey.put("slotId", new TableInfo.Column("slotId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVirtualKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVirtualKey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoVirtualKey = new TableInfo("virtual_key", _columnsVirtualKey, _foreignKeysVirtualKey, _indicesVirtualKey);
                final TableInfo _existingVirtualKey = TableInfo.read(_db, "virtual_key");
                if (!_infoVirtualKey.equals(_existingVirtualKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "virtual_key(com.solraria.kaas.core.repository.entity.VirtualKey).\n"
                            + " Expected:\n" + _infoVirtualKey + "\n"
                            + " Found:\n" + _existingVirtualKey);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2a7cbf6334d09f549ec4143d37380e05", "227125fa9632c995872f78a388b5eaf7");
        // The name comes from the builder's configuration and the open callback from above. The
        // configuration's factory then builds the actual helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecu_command", "ecu_message", "virtual_key");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so the three deletes take effect together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `ecu_command`");
            _db.execSQL("DELETE FROM `ecu_message`");
            _db.execSQL("DELETE FROM `virtual_key`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failed delete is rolled back because setTransactionSuccessful
            // was never reached.
            super.endTransaction();
            // The full checkpoint moves the write-ahead log into the main file before VACUUM
            // shrinks it. The cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If this call was nested in an outer
            // transaction, that transaction is still open, and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // The ecu_command DAO, created once under the lock.
    @Override
    public EcuCommandDao getEncodedCommand() {
        // Once the DAO exists, callers get it without taking the lock.
        if (_ecuCommandDao != null) {
            return _ecuCommandDao;
        } else {
            synchronized(this) {
                // Checked again under the lock. If two threads both miss the fast path, the second
                // finds the first one's DAO, so only one is ever created.
                if(_ecuCommandDao == null) {
                    _ecuCommandDao = new EcuCommandDaoImpl(this);
                }
                return _ecuCommandDao;
            }
        }
    }

    // The ecu_message DAO, created once under the lock.
    @Override
    public EcuMessageDao setSharedDeviceId() {
        // Same pattern as getEncodedCommand, on the same instance lock.
        if (_ecuMessageDao != null) {
            return _ecuMessageDao;
        } else {
            synchronized(this) {
                if(_ecuMessageDao == null) {
                    _ecuMessageDao = new EcuMessageDaoImpl(this);
                }
                return _ecuMessageDao;
            }
        }
    }

    // The virtual_key DAO, created once under the lock.
    @Override
    public VirtualKeyDao EcuCommandPrivate() {
        if (_virtualKeyDao != null) {
            return _virtualKeyDao;
        } else {
            synchronized(this) {
                if(_virtualKeyDao == null) {
                    // Each DAO receives this database instance to work with.
                    _virtualKeyDao = new VirtualKeyDaoImpl(this);
                }
                return _virtualKeyDao;
            }
        }
    }
}
