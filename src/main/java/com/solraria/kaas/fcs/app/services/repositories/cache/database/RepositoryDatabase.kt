/*
 * Defines the Room database behind the vehicle, sharing, history and driver DAOs and keeps one
 * shared instance of it. Schema changes go step by step: 1 to 2 creates the history and driver
 * tables, 2 to 3 adds six action columns to Vehicle, and 3 to 4 adds hatch-release columns to
 * Vehicle and Sharing. Room chains the steps, so a version 2 database runs 2 to 3 and then 3 to 4.
 * A starting version with no chain to 4 drops and rebuilds the tables.
 */
package com.solraria.kaas.fcs.app.services.repositories.cache.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.solraria.kaas.fcs.app.models.Driver
import com.solraria.kaas.fcs.app.models.History
import com.solraria.kaas.fcs.app.models.Sharing
import com.solraria.kaas.fcs.app.models.Vehicle
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.HistoryDao
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.SharingDao
import com.solraria.kaas.fcs.app.services.repositories.cache.dao.VehicleDao

/**
 * The version must equal the target of the last migration (3 to 4); raising it without a matching
 * migration sends existing installs down the destructive fallback.
 */
@Database(
        entities = [Vehicle::class, Sharing::class, History::class, Driver::class],
        version = 4,
        exportSchema = false
)
/**
 * Lets Room store SharingDetail.SharingType columns through string conversion.
 */
@TypeConverters(SharingTypeConverter::class)
abstract class RepositoryDatabase : RoomDatabase() {

    abstract fun vehicleDao(): VehicleDao

    abstract fun sharingDao(): SharingDao

    abstract fun historyDao(): HistoryDao

    companion object {

        /**
         * Cached instance, written only inside the synchronized getInstance path.
         */
        private var database: RepositoryDatabase? = null
        private const val DB_NAME = "fcs_database.db"

        /**
         * Inside each migrate, database is the parameter being upgraded, not the cached field. The
         * column definitions must match what Room expects for History and Driver, or the schema
         * check after migration fails.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id_h` INTEGER PRIMARY KEY AUTOINCREMENT, `command_type_h` INTEGER NOT NULL, `date_h` INTEGER NOT NULL, `vin_h` TEXT NOT NULL, `uuid_h` TEXT NOT NULL, `last_name_h` TEXT NOT NULL, `first_name_h` TEXT NOT NULL, `profile_picture_h` TEXT, `to_sync_h` INTEGER NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `driver` (`id_d` INTEGER PRIMARY KEY AUTOINCREMENT, `uuid_d` TEXT NOT NULL, `email_d` TEXT, `first_name_d` TEXT NOT NULL, `last_name_d` TEXT NOT NULL, `phone_number_h` TEXT, `profile_picture_d` TEXT)")
            }
        }

        /**
         * Each added column defaults to 1, so vehicles stored before version 3 read those columns
         * as 1.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN lock_v INTEGER default 1")
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN unlock_v INTEGER default 1")
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN enable_start_v INTEGER default 1")
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN remote_start_v INTEGER default 1")
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN trunk_release_v INTEGER default 1")
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN panic_v INTEGER default 1")
            }
        }

        /**
         * On Vehicle the new column is nullable with default 1, while on Sharing it is NOT NULL,
         * which SQLite permits here only because a default is given.
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {

            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN hatch_release_v INTEGER default 1")
                database.execSQL("ALTER TABLE Sharing ADD COLUMN hatch_release_s INTEGER NOT NULL default 1")
            }
        }

        /**
         * Synchronized so concurrent first calls build only one database. Only the context from
         * the first call is used; later contexts are ignored.
         */
        @Synchronized
        fun getInstance(context: Context): RepositoryDatabase {
            if (database == null) {
                database = create(context)
            }
            return database!!
        }

        /**
         * fallbackToDestructiveMigration lets Room wipe the data when no migration path exists
         * instead of throwing, and addMigrations supplies the paths from versions 1, 2 and 3.
         */
        private fun create(context: Context): RepositoryDatabase {
            if (database == null) {
                database = Room.databaseBuilder(context, RepositoryDatabase::class.java, DB_NAME)
                        .fallbackToDestructiveMigration()
                        .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                        .build()
            }
            return database as RepositoryDatabase
        }
    }
}
