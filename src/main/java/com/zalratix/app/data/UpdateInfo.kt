/*
 * Carries one update-check result: newest version code, name, changelog, download location.
 */
package com.zalratix.app.data

data class UpdateInfo(
    val latestVersionCode: Long,
    val latestVersionName: String,
    val changelog: String,
    val downloadUrl: String
)
