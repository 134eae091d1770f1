/*
 * Holds one message attachment, reduced to its url, for reading from JSON with Moshi.
 */
package com.zalratix.app.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscordAttachment(
    val url: String,
)
