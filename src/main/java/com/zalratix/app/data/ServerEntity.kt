/*
 * Room entity for the servers table: one row per server, keyed by an ip:port string, with defaults
 * for the optional display fields.
 */
package com.zalratix.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * dateAdded defaults to the wall-clock milliseconds at construction, so each new instance gets its
 * own timestamp.
 */
@Entity(tableName = "servers")
data class ServerEntity(
    @PrimaryKey val id: String, // "ip:port" - unique identification
    val name: String,
    val ip: String,
    val port: Int,
    val category: String, // "CUSTOM_MODDED", "VANILLA", "USER_SAVED"
    val gs4uWidgetId: String = "", // GS4U widget id
    val mapName: String = "",
    val description: String = "",
    val maxPlayers: Int = 12,
    val isFavorite: Boolean = false,
    val isCustom: Boolean = false,
    val dateAdded: Long = System.currentTimeMillis()
)
