/*
 * Holds one chat message's id, content and timestamp, plus an optional author and an optional
 * attachment list.
 */
package com.zalratix.app.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscordMessage(
    val id: String,
    val content: String,
    val timestamp: String,
    val author: DiscordAuthor? = null,
    val attachments: List<DiscordAttachment>? = null,
)
