/*
 * Immutable snapshot of a server's live status; by default it reports online, with 0 players and a
 * 32 ms ping.
 */
package com.zalratix.app.data

data class ServerStatus(
    val serverId: String,
    val isOnline: Boolean = true,
    val currentPlayers: Int = 0,
    val maxPlayers: Int = 12,
    val pingMs: Int = 32,
    val currentMap: String = "",
    val lastUpdated: Long = System.currentTimeMillis()
)
