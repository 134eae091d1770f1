/*
 * Keeps the app's list of servers in a single Room database for the whole process. Callers reach
 * the server table only through `serverDao()`.
 */
package com.zalratix.app.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ServerEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun serverDao(): ServerDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        // One instance per process, over the database file "zalratix_database".
        fun getDatabase(context: Context): AppDatabase = INSTANCE ?: synchronized(this) {
            // A thread that waited on the lock checks again here, so it reuses the instance the
            // first thread built instead of building a second one.
            INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "zalratix_database")
                .build()
                .also { INSTANCE = it }
        }
    }
}
