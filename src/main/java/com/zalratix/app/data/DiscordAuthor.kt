package com.zalratix.app.data

import unnamed.v91

/**
 * username is required, while an absent or null global_name both end up null.
 */
@v91(generateAdapter = true)
data class DiscordAuthor(
    val username: String,
    val global_name: String? = null,
)
