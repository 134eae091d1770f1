package com.zalratix.app.data

import unnamed.v91

/**
 * id, content and timestamp are required strings, while author and attachments fall back to null
 * when absent.
 */
@v91(generateAdapter = true)
data class DiscordMessage(
    val id: String,
    val content: String,
    val timestamp: String,
    val author: DiscordAuthor? = null,
    val attachments: List<DiscordAttachment>? = null,
)
