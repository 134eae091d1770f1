/*
 * The settings tab: cards for language, theme, refresh interval and update check. Each card lists
 * radio-style options, or the update button, built from `OptionRow`. The screen only shows the
 * current values and reports taps; saving them is left to the callbacks.
 */
package com.zalratix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.AppThemeMode
import com.zalratix.app.data.Translations

/**
 * Settings tab. An option is selected only when it equals the value passed in.
 */
@Composable
fun SettingsScreen(
    language: AppLanguage,
    themeMode: AppThemeMode,
    refreshIntervalSeconds: Int,
    onLanguageChange: (AppLanguage) -> Unit,
    onThemeModeChange: (AppThemeMode) -> Unit,
    onRefreshIntervalChange: (Int) -> Unit,
    onCheckForUpdates: () -> Unit,
    isCheckingUpdate: Boolean
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(Translations.get("settings_title", language), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        SettingsSection(Translations.get("language_section", language)) {
            // Language options are labelled by enum name, e.g. "EN" and "PL", not by translation.
            AppLanguage.entries.forEach { OptionRow(it.name, it == language) { onLanguageChange(it) } }
        }
        SettingsSection(Translations.get("theme_section", language)) {
            // Theme options are listed as light, dark, system, which differs from the enum's
            // order.
            listOf(AppThemeMode.LIGHT to "theme_light", AppThemeMode.DARK to "theme_dark", AppThemeMode.SYSTEM to "theme_system")
                .forEach { (mode, key) -> OptionRow(Translations.get(key, language), mode == themeMode) { onThemeModeChange(mode) } }
        }
        SettingsSection(Translations.get("refresh_interval_section_title", language), Translations.get("refresh_interval_section_desc", language)) {
            // Offers 10, 15, 30 or 0 seconds, where 0 is shown as off. Any other stored value,
            // e.g. 20, leaves every option unselected.
            listOf(10 to "interval_10s", 15 to "interval_15s", 30 to "interval_30s", 0 to "interval_off")
                .forEach { (seconds, key) -> OptionRow(Translations.get(key, language), seconds == refreshIntervalSeconds) { onRefreshIntervalChange(seconds) } }
        }
        SettingsSection(Translations.get("update_section_title", language), Translations.get("update_section_desc", language)) {
            // The button is disabled and relabelled while a check runs, so checks don't overlap.
            Button(onClick = onCheckForUpdates, enabled = !isCheckingUpdate, modifier = Modifier.fillMaxWidth()) {
                Text(Translations.get(if (isCheckingUpdate) "update_checking" else "update_check_button", language))
            }
        }
    }
}

/**
 * A card with a bold title, an optional muted description, and the given content below.
 */
@Composable
private fun SettingsSection(title: String, description: String? = null, content: @Composable ColumnScope.() -> Unit) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // A null description adds no row, so no spacing is left for it.
            description?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            content()
        }
    }
}

/**
 * A selectable row with a radio button and a label. The whole row is the click target and carries
 * the radio-button role for accessibility.
 */
@Composable
private fun OptionRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick, role = Role.RadioButton),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null `onClick` makes the radio button display-only, so taps reach the row's
        // `selectable` and the row stays a single accessible element.
        RadioButton(selected = selected, onClick = null)
        Text(label, modifier = Modifier.padding(start = 8.dp))
    }
}
