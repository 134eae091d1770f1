/*
 * Wraps the server DAO to expose flows of all servers and favorite servers, seed six preset
 * servers into an empty table, and add, flag or delete rows. Preset and user-added rows use the
 * same ip:port id scheme, so a custom server at a seeded address gets the same id as the preset.
 * Call initializeSeedDataIfNeeded before expecting the preset list to appear in the flows.
 */
package com.zalratix.app.data

import kotlinx.coroutines.flow.Flow

/**
 * The only state is the DAO; each flow property holds the Flow object obtained once when the
 * repository is built.
 */
class ServerRepository(private val serverDao: ServerDao) {

    // Flow list of all servers in Room
    val allServers: Flow<List<ServerEntity>> = serverDao.getAllServers()

    // Flow list of favorites
    val favoriteServers: Flow<List<ServerEntity>> = serverDao.getFavoriteServers()

    /**
     * Seed pre-configured servers if database is empty
     */
    suspend fun initializeSeedDataIfNeeded() {
        val count = serverDao.getServerCount()
        // Seeding depends on an empty table rather than a stored flag. If the user deletes every
        // row, the next call re-inserts all six presets, but deleting only some of them leaves
        // them gone.
        if (count == 0) {
            val seedServers = listOf(
                // SERVERUL CU MODPACK (Modded maps)
                ServerEntity(
                    id = "203.0.113.10:30001",
                    name = "Polish Roads Summer",
                    ip = "203.0.113.10",
                    port = 30001,
                    category = "CUSTOM_MODDED",
                    gs4uWidgetId = "431000",
                    mapName = "Polish Roads (Summer Edition)",
                    description = "Experience driving through iconic Polish countryside and highways during bright sunny summer weather. Custom traffic, Polish road signs, and tuned handling.",
                    maxPlayers = 16
                ),
                ServerEntity(
                    id = "203.0.113.10:30002",
                    name = "Polish Roads Winter",
                    ip = "203.0.113.10",
                    port = 30002,
                    category = "CUSTOM_MODDED",
                    gs4uWidgetId = "431001",
                    mapName = "Polish Roads (Winter Edition)",
                    description = "Snowy asphalt, icy corners, and challenging winter physics. Perfect for drift lovers and winter driving enthusiasts.",
                    maxPlayers = 16
                ),
                ServerEntity(
                    id = "203.0.113.10:30006",
                    name = "Poland Map",
                    ip = "203.0.113.10",
                    port = 30006,
                    category = "CUSTOM_MODDED",
                    gs4uWidgetId = "431091",
                    mapName = "Poland Map v1.2",
                    description = "Large-scale realistic Polish highway network connecting towns and industrial areas with custom Polish license plates and ambient sounds.",
                    maxPlayers = 16
                ),
                // SERVERELE VANILLA
                ServerEntity(
                    id = "203.0.113.10:30003",
                    name = "Italy",
                    ip = "203.0.113.10",
                    port = 30003,
                    category = "VANILLA",
                    gs4uWidgetId = "431065",
                    mapName = "Italy Coast & Mountains",
                    description = "Vanilla BeamNG map featuring winding coastal roads, mountain passes, and historic Italian villages. Pure high-fps free roam.",
                    maxPlayers = 12
                ),
                ServerEntity(
                    id = "203.0.113.10:30004",
                    name = "Utah",
                    ip = "203.0.113.10",
                    port = 30004,
                    category = "VANILLA",
                    gs4uWidgetId = "431080",
                    mapName = "Utah Desert Canyons",
                    description = "Red rock canyons, off-road dirt trails, and long desert highways. Great for rock crawling, high-speed runs, and crashes.",
                    maxPlayers = 12
                ),
                ServerEntity(
                    id = "203.0.113.10:30005",
                    name = "East Coast USA",
                    ip = "203.0.113.10",
                    port = 30005,
                    category = "VANILLA",
                    gs4uWidgetId = "431081",
                    mapName = "East Coast USA Rural",
                    description = "Lush green forests, quiet American small towns, and asphalt roads ideal for classic muscle cars and highway cruises.",
                    maxPlayers = 12
                )
            )
            // Inserts the whole preset list in a single DAO call.
            serverDao.insertInitialServers(seedServers)
        }
    }

    suspend fun toggleFavorite(id: String, isFavorite: Boolean) {
        // Writes the given value rather than flipping the stored one, so the caller must pass the
        // desired new state.
        serverDao.setFavorite(id, isFavorite)
    }

    suspend fun insertCustomServer(name: String, ip: String, port: Int): Boolean {
        // Only the ip is trimmed before it forms the id. The name is trimmed separately, and the
        // port is used as given, with no range check here.
        val cleanIp = ip.trim()
        val uniqueId = "$cleanIp:$port"
        
        // Custom rows get the USER_SAVED category, isCustom set to true and fixed placeholder map
        // and description text. The widget id keeps its empty default, and dateAdded is set to the
        // creation time.
        val newServer = ServerEntity(
            id = uniqueId,
            name = name.trim(),
            ip = cleanIp,
            port = port,
            category = "USER_SAVED",
            mapName = "Custom BeamMP Map",
            description = "User added BeamMP server.",
            maxPlayers = 12,
            isCustom = true
        )
        serverDao.insertServer(newServer)
        // Returns true once insertServer completes; an exception from the DAO propagates instead
        // of producing false.
        return true
    }

    suspend fun deleteServer(server: ServerEntity) {
        // Takes the full entity, as read from the flows, rather than just its id.
        serverDao.deleteServer(server)
    }
}
