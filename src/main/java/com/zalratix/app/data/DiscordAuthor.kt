/*
 * Holds a message author's username and an optional global_name that defaults to null.
 */
package com.zalratix.app.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscordAuthor(
    val username: String,
    val global_name: String? = null,
)
