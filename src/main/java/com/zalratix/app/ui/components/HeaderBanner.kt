/*
 * Top block of the servers list. It shows the title row with language buttons, two link buttons,
 * and a search field beside a refresh control. It holds no state of its own: the query, the
 * language and the refreshing flag come from the caller, and every tap is passed back through a
 * callback.
 */
package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DockedSearchBar
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.Translations

/**
 * Head of the servers tab: title, language switch, community links, search and refresh.
 */
@Composable
fun HeaderBanner(
    language: AppLanguage,
    onLanguageChange: (AppLanguage) -> Unit,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    onDiscordClick: () -> Unit,
    onKofiClick: () -> Unit,
    onRefresh: () -> Unit,
    isRefreshing: Boolean
) {
    // The three rows are stacked vertically, 12 dp apart.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight lets the title column take the width left over after the language
            // buttons.
            Column(modifier = Modifier.weight(1f)) {
                Text(Translations.get("app_title", language), style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                Text(Translations.get("subtitle", language), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // One button per language, in enum order. The current language is shown in bold, and
            // tapping it again still calls `onLanguageChange`.
            AppLanguage.entries.forEach { lang ->
                TextButton(onClick = { onLanguageChange(lang) }) {
                    Text(lang.name, fontWeight = if (lang == language) FontWeight.Bold else FontWeight.Normal)
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both link buttons get equal weight, so each takes half the row.
            FilledTonalButton(onClick = onDiscordClick, modifier = Modifier.weight(1f), content = discordButtonContent)
            FilledTonalButton(onClick = onKofiClick, modifier = Modifier.weight(1f), content = kofiButtonContent)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The search bar is held collapsed: `expanded` is always false and the expand
            // callbacks do nothing, so it acts as a plain text field. Each keystroke goes out
            // through `onSearchQueryChange`, and pressing search adds nothing.
            DockedSearchBar(
                inputField = {
                    SearchBarDefaults.InputField(
                        query = searchQuery,
                        onQueryChange = onSearchQueryChange,
                        onSearch = {},
                        expanded = false,
                        onExpandedChange = {},
                        modifier = Modifier.testTag("search_field"),
                        placeholder = { Text(Translations.get("search_hint", language)) },
                        leadingIcon = searchIcon,
                        trailingIcon = if (searchQuery.isNotEmpty()) {
                            { IconButton(onClick = { onSearchQueryChange("") }, content = clearSearchIcon) }
                        } else null
                    )
                },
                expanded = false,
                onExpandedChange = {},
                modifier = Modifier.weight(1f),
                content = searchBarContent
            )
            // While refreshing, a spinner replaces the refresh button, so a second refresh can't
            // be started from here.
            if (isRefreshing) {
                CircularProgressIndicator(modifier = Modifier.padding(12.dp).size(24.dp))
            } else {
                IconButton(onClick = onRefresh, content = refreshIcon)
            }
        }
    }
}
