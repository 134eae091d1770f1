/*
 * The user's theme choice. It is stored by name and falls back to SYSTEM.
 */
package com.zalratix.app.data

enum class AppThemeMode { SYSTEM, LIGHT, DARK }
