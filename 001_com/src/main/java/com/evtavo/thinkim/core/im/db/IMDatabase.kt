/*
 * Defines the Room database over six entity tables at schema version 2 and hands out one
 * process-wide instance. A private helper object builds that instance and registers the single
 * migration, from version 1 to 2.
 */
package com.evtavo.thinkim.core.im.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.evtavo.thinkim.core.im.ThinkIMConstants
import com.evtavo.thinkim.core.im.base.AppHelper
import com.evtavo.thinkim.core.im.bean.ThinkIMUser

@Database(entities = [ThinkIMUser::class, Conversation::class, MessageHistory::class, ServiceMessage::class,FailMessageHistory::class,RecallMessage::class], version = 2, exportSchema = true)
abstract class IMDatabase : RoomDatabase(){

    companion object{
        private val instance:IMDatabase = IMDatabaseHelper.db

        /**
         *  获取数据库实例
         */
        @JvmName("getInstance")
        fun getInstance():IMDatabase{
            return instance
        }
    }
    abstract fun IMDao():IMDao

    private object IMDatabaseHelper{
        val migration1_2 = object : Migration(1,2){
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing user rows get isVip 0 from the DEFAULT. SQLite rejects adding a NOT
                // NULL column without one.
                database.execSQL("ALTER TABLE ThinkIMUser ADD COLUMN isVip INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * allowMainThreadQueries lets DAO calls run on the UI thread. When no migration path
         * reaches version 2, fallbackToDestructiveMigration drops and recreates the tables, losing
         * stored data.
         */
        val db = Room.databaseBuilder(AppHelper.instance,IMDatabase::class.java, ThinkIMConstants.Database.DB_NAME).
        allowMainThreadQueries()
            .addMigrations(migration1_2)
            .fallbackToDestructiveMigration()
            .build()
    }
}
