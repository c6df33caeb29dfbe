/*
 * Implements the concrete Room database behind the repository cache, defining, creating, checking
 * and emptying four SQLite tables (vehicle, sharing, driver, history) and handing out one DAO each
 * for vehicles, sharing and history. createOpenHelper plugs a RoomOpenHelper delegate for schema
 * version 4 into the configured SQLite helper factory. That delegate creates the tables on first
 * open, drops them on destructive migration and checks the live schema against expected TableInfo
 * descriptions. On open it records the database and starts the invalidation tracker before the
 * registered callbacks run. The tracker watches the same four tables, and each DAO accessor builds
 * its implementation lazily and shares it between threads.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.solraria.kaas.fcs.app.services.repositories.cache.dao.HistoryDao;
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.HistoryDao_Impl;
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.SharingDao;
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.SharingDao_Impl;
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.VehicleDao;
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.VehicleDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RepositoryDatabase_Impl extends RepositoryDatabase {
    // Lazily created DAO caches. They are volatile so that a thread reading them outside the lock
    // sees either null or a fully built instance.
    private volatile VehicleDao _vehicleDao;

    private volatile SharingDao _sharingDao;

    private volatile HistoryDao _historyDao;

    // Builds the SQLite helper whose open callback drives table creation, validation and
    // destructive drops. The database name and helper factory come from the supplied
    // configuration.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version, 4, is the schema version RoomOpenHelper compares with the
        // on-disk version to decide between create, migrate and plain open. The two strings passed
        // after the delegate are checked against the identity stored in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every statement uses IF NOT EXISTS, so running this on a file that already holds
                // some tables leaves those tables untouched instead of failing. id_v is INTEGER
                // PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the insert leaves it null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle` (`make_v` TEXT NOT NULL, `model_v` TEXT NOT NULL, `year_v` INTEGER NOT NULL, `vin_v` TEXT NOT NULL, `owned_v` INTEGER, `keycore_id_v` TEXT, `picture_url_v` TEXT, `name_v` TEXT, `license_plate_v` TEXT, `color_v` TEXT, `model_metadata_url_v` TEXT, `id_v` INTEGER PRIMARY KEY AUTOINCREMENT, `lock_v` INTEGER, `unlock_v` INTEGER, `enable_start_v` INTEGER, `remote_start_v` INTEGER, `trunk_release_v` INTEGER, `hatch_release_v` INTEGER, `panic_v` INTEGER)");
                // The unique index makes vin_v one row per VIN: a second vehicle row with the same
                // vin_v breaks the constraint. How that conflict is resolved depends on the insert
                // statement used.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_vehicle_vin_v` ON `vehicle` (`vin_v`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sharing` (`vin_s` TEXT NOT NULL, `uuid_s` TEXT NOT NULL, `id_s` INTEGER PRIMARY KEY AUTOINCREMENT, `sharing_s` TEXT NOT NULL, `location_enabled_s` INTEGER NOT NULL, `notify_s` INTEGER NOT NULL, `start_date_s` INTEGER, `end_date_s` INTEGER, `lock_unlock_s` INTEGER NOT NULL, `enable_start_s` INTEGER NOT NULL, `remote_start_s` INTEGER NOT NULL, `trunk_release_s` INTEGER NOT NULL, `hatch_release_s` INTEGER NOT NULL)");
                // The driver table's phone column is named phone_number_h, unlike its other _d
                // columns. The validation below expects exactly that name, so both places must
                // change together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `driver` (`uuid_d` TEXT NOT NULL, `email_d` TEXT, `first_name_d` TEXT NOT NULL, `last_name_d` TEXT NOT NULL, `phone_number_h` TEXT, `profile_picture_d` TEXT, `id_d` INTEGER PRIMARY KEY AUTOINCREMENT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`command_type_h` INTEGER NOT NULL, `date_h` INTEGER NOT NULL, `vin_h` TEXT NOT NULL, `uuid_h` TEXT NOT NULL, `last_name_h` TEXT NOT NULL, `first_name_h` TEXT NOT NULL, `profile_picture_h` TEXT, `to_sync_h` INTEGER NOT NULL, `id_h` INTEGER PRIMARY KEY AUTOINCREMENT)");
                // The identity written here is the same string handed to RoomOpenHelper above. A
                // later open compares the two to detect a schema that no longer matches this
                // class.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '37ec233dc4469483d3b01b577c588659')");
            }

            // Runs when a destructive migration is chosen. Every cached table is dropped, so all
            // vehicle, sharing, driver and history rows are lost before the tables are recreated.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `vehicle`");
                _db.execSQL("DROP TABLE IF EXISTS `sharing`");
                _db.execSQL("DROP TABLE IF EXISTS `driver`");
                _db.execSQL("DROP TABLE IF EXISTS `history`");
                // mCallbacks is null when no callbacks were registered, hence the check. Callbacks
                // are told after the drops, so they see empty tables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Only notifies registered callbacks. The tables themselves are created by
            // createAllTables, which RoomOpenHelper calls on a fresh database.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every successful open, after any creation or migration.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored before the tracker is initialised and before
                // callbacks run, because both work against this handle.
                mDatabase = _db;
                // Sets up change tracking on this connection before user callbacks run, so changes
                // those callbacks make can be seen by observers.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes any full-text-search sync triggers before migrations alter tables, so stale
            // triggers cannot interfere with them.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing is restored after migration; only the trigger removal in onPreMigrate runs
            // around migrations.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Rebuilds the expected description of each table and compares it with what
            // TableInfo.read finds in the file. Tables are checked in the order vehicle, sharing,
            // driver, history, and the first mismatch is returned. For example, a file whose
            // vehicle table lacks panic_v fails here with the vehicle message, and the other
            // tables are not examined.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, declared type, not-null flag, primary-key position (0
                // when not part of the key), default value and origin. The 19 entries must match
                // the CREATE statement column for column.
                final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(19);
                _columnsVehicle.put("make_v", new TableInfo.Column("make_v", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("model_v", new TableInfo.Column("model_v", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("year_v", new TableInfo.Column("year_v", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("vin_v", new TableInfo.Column("vin_v", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("owned_v", new TableInfo.Column("owned_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("keycore_id_v", new TableInfo.Column("keycore_id_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("picture_url_v", new TableInfo.Column("picture_url_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("name_v", new TableInfo.Column("name_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("license_plate_v", new TableInfo.Column("license_plate_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("color_v", new TableInfo.Column("color_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("model_metadata_url_v", new TableInfo.Column("model_metadata_url_v", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 1 marks id_v as the only primary-key column. Its not-null flag is false
                // because the CREATE statement gives no NOT NULL for it.
                _columnsVehicle.put("id_v", new TableInfo.Column("id_v", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("lock_v", new TableInfo.Column("lock_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("unlock_v", new TableInfo.Column("unlock_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("enable_start_v", new TableInfo.Column("enable_start_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("remote_start_v", new TableInfo.Column("remote_start_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("trunk_release_v", new TableInfo.Column("trunk_release_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("hatch_release_v", new TableInfo.Column("hatch_release_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVehicle.put("panic_v", new TableInfo.Column("panic_v", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(1);
                // Must match the unique ascending index on vin_v created above, or validation of
                // an otherwise correct vehicle table fails.
                _indicesVehicle.add(new TableInfo.Index("index_vehicle_vin_v", true, Arrays.asList("vin_v"), Arrays.asList("ASC")));
                final TableInfo _infoVehicle = new TableInfo("vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
                // Reads the actual columns, foreign keys and indices from the open database for
                // the same table name.
                final TableInfo _existingVehicle = TableInfo.read(_db, "vehicle");
                // Equality covers columns, foreign keys and indices together. The message holds
                // both the expected and the found description so the mismatch can be read from the
                // error.
                if (!_infoVehicle.equals(_existingVehicle)) {
                    return new RoomOpenHelper.ValidationResult(false, "vehicle(com.solraria.kaas.fcs.app.models.Vehicle).\n"
                            + " Expected:\n" + _infoVehicle + "\n"
                            + " Found:\n" + _existingVehicle);
                }
                // Sharing has no indices and no foreign keys, so a stray index on the live table
                // would also make it fail to match.
                final HashMap<String, TableInfo.Column> _columnsSharing = new HashMap<String, TableInfo.Column>(13);
                _columnsSharing.put("vin_s", new TableInfo.Column("vin_s", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("uuid_s", new TableInfo.Column("uuid_s", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("id_s", new TableInfo.Column("id_s", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("sharing_s", new TableInfo.Column("sharing_s", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("location_enabled_s", new TableInfo.Column("location_enabled_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("notify_s", new TableInfo.Column("notify_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("start_date_s", new TableInfo.Column("start_date_s", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("end_date_s", new TableInfo.Column("end_date_s", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("lock_unlock_s", new TableInfo.Column("lock_unlock_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("enable_start_s", new TableInfo.Column("enable_start_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("remote_start_s", new TableInfo.Column("remote_start_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("trunk_release_s", new TableInfo.Column("trunk_release_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSharing.put("hatch_release_s", new TableInfo.Column("hatch_release_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSharing = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSharing = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSharing = new TableInfo("sharing", _columnsSharing, _foreignKeysSharing, _indicesSharing);
                final TableInfo _existingSharing = TableInfo.read(_db, "sharing");
                if (!_infoSharing.equals(_existingSharing)) {
                    return new RoomOpenHelper.ValidationResult(false, "sharing(com.solraria.kaas.fcs.app.models.Sharing).\n"
                            + " Expected:\n" + _infoSharing + "\n"
                            + " Found:\n" + _existingSharing);
                }
                // Driver rows are checked like the others, though no DAO accessor for them is
                // defined in this class.
                final HashMap<String, TableInfo.Column> _columnsDriver = new HashMap<String, TableInfo.Column>(7);
                _columnsDriver.put("uuid_d", new TableInfo.Column("uuid_d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDriver.put("email_d", new TableInfo.Column("email_d", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDriver.put("first_name_d", new TableInfo.Column("first_name_d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDriver.put("last_name_d", new TableInfo.Column("last_name_d", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDriver.put("phone_number_h", new TableInfo.Column("phone_number_h", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDriver.put("profile_picture_d", new TableInfo.Column("profile_picture_d", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDriver.put("id_d", new TableInfo.Column("id_d", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDriver = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDriver = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDriver = new TableInfo("driver", _columnsDriver, _foreignKeysDriver, _indicesDriver);
                final TableInfo _existingDriver = TableInfo.read(_db, "driver");
                if (!_infoDriver.equals(_existingDriver)) {
                    return new RoomOpenHelper.ValidationResult(false, "driver(com.solraria.kaas.fcs.app.models.Driver).\n"
                            + " Expected:\n" + _infoDriver + "\n"
                            + " Found:\n" + _existingDriver);
                }
                // History rows store the actor's names and picture next to vin_h and uuid_h rather
                // than referencing other tables, matching the empty foreign-key set.
                final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(9);
                _columnsHistory.put("command_type_h", new TableInfo.Column("command_type_h", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("date_h", new TableInfo.Column("date_h", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("vin_h", new TableInfo.Column("vin_h", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("uuid_h", new TableInfo.Column("uuid_h", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("last_name_h", new TableInfo.Column("last_name_h", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("first_name_h", new TableInfo.Column("first_name_h", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("profile_picture_h", new TableInfo.Column("profile_picture_h", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("to_sync_h", new TableInfo.Column("to_sync_h", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("id_h", new TableInfo.Column("id_h", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
                final TableInfo _existingHistory = TableInfo.read(_db, "history");
                if (!_infoHistory.equals(_existingHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "history(com.solraria.kaas.fcs.app.models.History).\n"
                            + " Expected:\n" + _infoHistory + "\n"
                            + " Found:\n" + _existingHistory);
                }
                // Reached only when all four tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "37ec233dc4469483d3b01b577c588659", "f71c379c10ea0b8a521160e0ef08753c");
        // The name comes from the configuration as given; with the standard Android helper a null
        // name means an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory in the configuration decides the concrete SQLite implementation. This method
        // only supplies the callback and the name.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // No shadow tables and no views are involved, so both maps are empty.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only changes to these four table names are reported to observers. A table added to the
        // schema must be listed here too, or queries on it will not be refreshed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "vehicle","sharing","driver","history");
    }

    // Empties every table but keeps the schema, inside one transaction so a failure part way
    // leaves all rows in place.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block on
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The deletes run inside one transaction, and endTransaction in the finally block either
        // commits them or rolls them all back.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `vehicle`");
            _db.execSQL("DELETE FROM `sharing`");
            _db.execSQL("DELETE FROM `driver`");
            _db.execSQL("DELETE FROM `history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves the deletions into the main file before vacuuming. The
            // returned cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open. In that case the file keeps its size until a later clear.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation asks for, so converters
    // registered with the database can be matched to the DAOs that use them.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SharingDao.class, SharingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(HistoryDao.class, HistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // No auto-migration specs are needed, so the set is empty.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // No automatic migrations are provided, so none are added to whatever migrations the
    // configuration already holds.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    // Double-checked locking: the fast path returns the cached instance without locking, and the
    // locked path creates at most one.
    @Override
    public VehicleDao vehicleDao() {
        if (_vehicleDao != null) {
            return _vehicleDao;
        } else {
            // Locks the database object itself, so all three accessors share one lock.
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // between the first check and acquiring the lock.
                if(_vehicleDao == null) {
                    _vehicleDao = new VehicleDao_Impl(this);
                }
                return _vehicleDao;
            }
        }
    }

    // Same lazy, single-instance scheme as vehicleDao, keyed on _sharingDao.
    @Override
    public SharingDao sharingDao() {
        if (_sharingDao != null) {
            return _sharingDao;
        } else {
            synchronized(this) {
                if(_sharingDao == null) {
                    _sharingDao = new SharingDao_Impl(this);
                }
                return _sharingDao;
            }
        }
    }

    // Same lazy, single-instance scheme as vehicleDao, keyed on _historyDao.
    @Override
    public HistoryDao historyDao() {
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDao_Impl(this);
                }
                return _historyDao;
            }
        }
    }
}
