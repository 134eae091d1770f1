/*
 * The servers tab: one lazy list whose first item holds the header and the category chips,
 * followed by an empty message or one card per server. It renders `servers` exactly as given, and
 * the search query and selected category are only shown and passed back. Statuses are looked up
 * per server by id.
 */
package com.zalratix.app.ui.screens

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.ServerCategory
import com.zalratix.app.data.ServerEntity
import com.zalratix.app.data.ServerStatus
import com.zalratix.app.data.Translations
import com.zalratix.app.ui.components.HeaderBanner
import com.zalratix.app.ui.components.ServerCard

/**
 * Servers tab. It shows the list it receives without filtering it. `statuses` is keyed by server
 * id, and a missing entry means no status yet.
 */
@Composable
fun ServersScreen(
    servers: List<ServerEntity>,
    statuses: Map<String, ServerStatus>,
    language: AppLanguage,
    onLanguageChange: (AppLanguage) -> Unit,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    selectedCategory: ServerCategory,
    onCategorySelected: (ServerCategory) -> Unit,
    onCopyAddress: (String) -> Unit,
    onToggleFavorite: (ServerEntity) -> Unit,
    onShowDetails: (ServerEntity) -> Unit,
    onDeleteServer: (ServerEntity) -> Unit,
    onDiscordClick: () -> Unit,
    onKofiClick: () -> Unit,
    onRefresh: () -> Unit,
    isRefreshing: Boolean
) {
    // The test tag lets UI tests scroll and find cards in the list.
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("server_list"),
        contentPadding = PaddingValues(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header and the chips share a single list item, so they scroll away with the list
        // rather than staying pinned.
        item {
            HeaderBanner(language, onLanguageChange, searchQuery, onSearchQueryChange, onDiscordClick, onKofiClick, onRefresh, isRefreshing)
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // One chip per category, in enum order. Only the chip equal to `selectedCategory`
                // is marked selected.
                ServerCategory.entries.forEach { category ->
                    FilterChip(
                        selected = category == selectedCategory,
                        onClick = { onCategorySelected(category) },
                        label = { Text(Translations.get(categoryKey(category), language)) }
                    )
                }
            }
        }
        // The empty message depends on the category, so an empty favorites view reads differently
        // from an empty server list.
        if (servers.isEmpty()) {
            item {
                Text(
                    Translations.get(if (selectedCategory == ServerCategory.FAVORITES) "no_favorites" else "no_servers", language),
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // Server ids serve as item keys, which lazy lists require to be unique. Each card keeps
        // its position state across list changes.
        items(servers, key = { it.id }) { server ->
            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                // A server with no entry in `statuses` gets null, and its card then shows no
                // status row.
                ServerCard(server, statuses[server.id], language, onCopyAddress, onToggleFavorite, onShowDetails, onDeleteServer)
            }
        }
    }
}

/**
 * Maps each category to its chip label key. The `when` covers every constant, so a new category
 * won't compile until it has a key.
 */
private fun categoryKey(category: ServerCategory) = when (category) {
    ServerCategory.ALL -> "all_servers"
    ServerCategory.MODDED -> "modded_servers"
    ServerCategory.VANILLA -> "vanilla_servers"
    ServerCategory.FAVORITES -> "favorites"
}
