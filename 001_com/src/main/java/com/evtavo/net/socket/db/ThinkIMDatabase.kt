/*
 * Room database at schema version 2 that stores Merchant and OnlineInfo rows and hands out their
 * DAOs through one lazily built, process-wide instance. getInstance returns the cached instance or
 * builds one under a lock, and buildDatabase registers the version 1 to 2 migration.
 */
package com.evtavo.net.socket.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * description 数据库
 **/

@Database(
    entities = [Merchant::class, OnlineInfo::class], version = 2, exportSchema = false
)
abstract class ThinkIMDatabase : RoomDatabase() {
    abstract fun userDao(): MerchantDao

    abstract fun OnlineDao(): OnlineDao
    companion object {
        /**
         * Volatile makes the unlocked read in getInstance see an instance that another thread has
         * already published.
         */
        @Volatile
        private var INSTANCE: ThinkIMDatabase? = null
        /**
         * Upgrading from version 1 adds a nullable repair_model TEXT column to merchant, so
         * existing rows keep their data.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE merchant ADD COLUMN repair_model TEXT")
            }
        }

        fun getInstance(context: Context): ThinkIMDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // Double-checked locking so only one database instance is built
            val instance = synchronized(this) {
                // Checking again inside the lock covers a thread that built the database while
                // this one was waiting.
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
            return instance
        }

        private fun buildDatabase(context: Context): ThinkIMDatabase {
            // Room drops and recreates the tables for any version gap without a registered
            // migration, which loses their data; 1 to 2 is covered by MIGRATION_1_2.
            val ThinkIMDatabase =
                Room.databaseBuilder(
                    context.applicationContext,
                    ThinkIMDatabase::class.java,
                    "DKIM.db"
                )
                    .fallbackToDestructiveMigration()
                    .addMigrations(MIGRATION_1_2)
                    .build()
            return ThinkIMDatabase
        }
    }
}
