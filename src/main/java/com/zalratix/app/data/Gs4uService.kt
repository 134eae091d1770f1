/*
 * Turns a server's widget id into a `ServerStatus` by fetching JSON over HTTP. The shared
 * `httpGet` helper lets every failure surface as an exception, and `fetchServerStatus` turns any
 * such exception into an offline status.
 */
package com.zalratix.app.data

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Live status of a server from its GS4U widget. The service's address is the system property
 * "zalratix.gs4u.url", read at each call.
 */
class Gs4uService {
    /**
     * Runs on the IO dispatcher and never returns an error to the caller: every failure gives the
     * offline status built below.
     */
    suspend fun fetchServerStatus(server: ServerEntity): ServerStatus = withContext(Dispatchers.IO) {
        // Offline, with no players and no known ping (-1).
        val offline = ServerStatus(server.id, isOnline = false, maxPlayers = server.maxPlayers, pingMs = -1)
        // A server with no widget id is never queried over the network.
        if (server.gs4uWidgetId.isBlank()) return@withContext offline
        try {
            val base = System.getProperty("zalratix.gs4u.url", "https://status.example/gs4u")
            // The widget id is appended as the last path segment, e.g. base "…/gs4u" and id "42"
            // give "…/gs4u/42".
            val json = JSONObject(httpGet("$base/${server.gs4uWidgetId}"))
            ServerStatus(
                serverId = server.id,
                isOnline = json.getBoolean("isOnline"),
                currentPlayers = json.optInt("currentPlayers"),
                maxPlayers = json.optInt("maxPlayers", server.maxPlayers),
                pingMs = json.optInt("pingMs", -1),
                currentMap = json.optString("currentMap", server.mapName)
            )
        } catch (e: Exception) {
            offline
        }
    }
}

/** The body of a GET; an HTTP error status throws. */
internal fun httpGet(url: String): String {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.connectTimeout = 5000
    connection.readTimeout = 5000
    try {
        // Reading `responseCode` sends the request. Any status outside 200–299 throws, so callers
        // see it as a failure.
        if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP ${connection.responseCode} from $url")
        return connection.inputStream.bufferedReader().use { it.readText() }
    } finally {
        // Runs even when the status check or the read throws, so the connection is always
        // released.
        connection.disconnect()
    }
}
