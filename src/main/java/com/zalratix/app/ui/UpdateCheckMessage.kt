/*
 * Data class holding a title key, a message key and an optional parameter, which defaults to null.
 */
package com.zalratix.app.ui

data class UpdateCheckMessage(
    val titleKey: String,
    val messageKey: String,
    val param: String? = null
)
