/*
 * Fetches the update manifest on the IO dispatcher and maps it to `UpdateInfo`.
 */
package com.zalratix.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Reads the update manifest at the system property "zalratix.update.url", read at each call.
 */
class UpdateChecker {
    /** The newest release, or null when the manifest can't be fetched or read. */
    suspend fun checkUpdate(): UpdateInfo? = withContext(Dispatchers.IO) {
        // Any failure becomes null, including a network error, a non-2xx status, malformed JSON or
        // a missing field.
        try {
            // All four fields are read with `get*` and so are required. If any one is absent, the
            // result is null rather than a partial `UpdateInfo`.
            val json = JSONObject(httpGet(System.getProperty("zalratix.update.url", "https://updates.example/zalratix/update.json")))
            UpdateInfo(
                latestVersionCode = json.getLong("latestVersionCode"),
                latestVersionName = json.getString("latestVersionName"),
                changelog = json.getString("changelog"),
                downloadUrl = json.getString("downloadUrl")
            )
        } catch (e: Exception) {
            null
        }
    }
}
