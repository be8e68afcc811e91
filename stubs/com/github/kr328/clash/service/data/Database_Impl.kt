// Stand-in (stubs/): the Clash service's Room database, written by hand from its Room fragments
// (no Room compiler runs here).
package com.github.kr328.clash.service.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class Database_Impl : RoomDatabase() {
    val pendingDao = PendingDao_Impl(this)

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: SupportSQLiteDatabase) {
                for (table in TABLES) {
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `$table` (`uuid` TEXT NOT NULL, `name` TEXT, `type` TEXT NOT NULL, " +
                            "`source` TEXT, `interval` INTEGER NOT NULL, `upload` INTEGER NOT NULL, " +
                            "`download` INTEGER NOT NULL, `total` INTEGER NOT NULL, `expire` INTEGER NOT NULL, " +
                            "`createdAt` INTEGER NOT NULL, `ageSecretKey` TEXT, PRIMARY KEY(`uuid`))",
                    )
                }
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `selections` (`uuid` TEXT NOT NULL, `proxy` TEXT NOT NULL, " +
                        "`selected` TEXT NOT NULL, PRIMARY KEY(`uuid`, `proxy`))",
                )
            }

            // Empty, and no schema hash is checked: Room's generated helper runs registered
            // migrations, or rebuilds or throws when none fits, while this leaves the tables
            // untouched.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        return config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build(),
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() = performClear(false, *TABLES)

    private companion object {
        val TABLES = arrayOf("pending", "imported")
    }
}
