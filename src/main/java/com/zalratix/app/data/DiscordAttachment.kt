package com.zalratix.app.data

import unnamed.v91

/**
 * The url key is required: a missing or null value fails parsing rather than yielding an
 * attachment.
 */
@v91(generateAdapter = true)
data class DiscordAttachment(
    val url: String,
)
