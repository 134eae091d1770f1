/*
 * Reads and writes the language, theme and refresh interval as three keys in one private
 * preferences file. Enums are stored by constant name and read back by matching that name.
 */
package com.zalratix.app.data

import android.content.Context

/**
 * The user's settings in SharedPreferences; defaults are English, the system theme and 30 s.
 */
class PreferencesManager(context: Context) {
    private val prefs = context.getSharedPreferences("zalratix_settings", Context.MODE_PRIVATE)

    /**
     * A missing or unrecognised stored name falls back to EN. For example, a stored "DE" reads as
     * EN.
     */
    fun getLanguage(): AppLanguage =
        AppLanguage.entries.find { it.name == prefs.getString(KEY_LANGUAGE, null) } ?: AppLanguage.EN

    /**
     * `apply()` commits to memory at once and writes to disk in the background.
     */
    fun saveLanguage(language: AppLanguage) = prefs.edit().putString(KEY_LANGUAGE, language.name).apply()

    fun getThemeMode(): AppThemeMode =
        AppThemeMode.entries.find { it.name == prefs.getString(KEY_THEME, null) } ?: AppThemeMode.SYSTEM

    fun saveThemeMode(mode: AppThemeMode) = prefs.edit().putString(KEY_THEME, mode.name).apply()

    /**
     * The value is stored without a range check. The settings screen offers 10, 15, 30 and 0,
     * where 0 means off.
     */
    fun getRefreshIntervalSeconds(): Int = prefs.getInt(KEY_INTERVAL, 30)

    fun saveRefreshIntervalSeconds(seconds: Int) = prefs.edit().putInt(KEY_INTERVAL, seconds).apply()

    private companion object {
        const val KEY_LANGUAGE = "language"
        const val KEY_THEME = "theme_mode"
        const val KEY_INTERVAL = "refresh_interval_seconds"
    }
}
