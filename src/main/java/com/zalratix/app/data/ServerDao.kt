/*
 * Room data access for the "servers" table. Both list queries return flows in order of date added,
 * and the writes are suspend functions.
 */
package com.zalratix.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ServerDao {
    /**
     * Room emits a new list on this flow whenever the table changes, so observers see inserts,
     * deletes and favorite changes.
     */
    @Query("SELECT * FROM servers ORDER BY dateAdded ASC")
    fun getAllServers(): Flow<List<ServerEntity>>

    @Query("SELECT * FROM servers WHERE isFavorite = 1 ORDER BY dateAdded ASC")
    fun getFavoriteServers(): Flow<List<ServerEntity>>

    @Query("SELECT COUNT(*) FROM servers")
    suspend fun getServerCount(): Int

    /**
     * Rows whose key already exists are skipped, so running this again leaves existing rows and
     * their favorite flags unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertInitialServers(servers: List<ServerEntity>)

    /**
     * Updates only the flag. An id with no row changes nothing.
     */
    @Query("UPDATE servers SET isFavorite = :isFavorite WHERE id = :id")
    suspend fun setFavorite(id: String, isFavorite: Boolean)

    // A row with the same "ip:port" id is replaced.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertServer(server: ServerEntity)

    @Delete
    suspend fun deleteServer(server: ServerEntity)
}
