/*
 * Renders one server as a card: name, subtitle, favorite and delete buttons, the live status row,
 * and copy and details buttons. `ServerStatusRow` and `pingText` are shared with the detail sheet,
 * so status text and ping formatting look the same in both. Every action goes out through a
 * callback.
 */
package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.ServerEntity
import com.zalratix.app.data.ServerStatus
import com.zalratix.app.data.Translations
import com.zalratix.app.ui.theme.zalraTixRedBlink

/**
 * The card for one server. `status` is null until a status for this server is known, and the card
 * then shows no status row. All actions pass either the whole entity or its address to the caller.
 */
@Composable
fun ServerCard(
    server: ServerEntity,
    status: ServerStatus?,
    language: AppLanguage,
    onCopyAddress: (String) -> Unit,
    onToggleFavorite: (ServerEntity) -> Unit,
    onShowDetails: (ServerEntity) -> Unit,
    onDelete: (ServerEntity) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth().testTag("server_card_${server.id}")) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(server.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    // Custom servers show a translated "custom" label instead of their map name.
                    Text(
                        if (server.isCustom) Translations.get("custom_server", language) else server.mapName,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                // Only custom servers can be deleted from the card.
                if (server.isCustom) {
                    IconButton(onClick = { onDelete(server) }, content = deleteIcon)
                }
                // The filled heart uses the app red and the outlined heart uses the muted color.
                // The toggle hands the whole entity to the caller, which decides the new value.
                IconButton(onClick = { onToggleFavorite(server) }) {
                    Icon(
                        if (server.isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = "Favorite",
                        tint = if (server.isFavorite) zalraTixRedBlink else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            ServerStatusRow(status, language)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { onCopyAddress("${server.ip}:${server.port}") }) {
                    Text(Translations.get("btn_copy_ip", language))
                }
                Button(onClick = { onShowDetails(server) }) {
                    Text(Translations.get("btn_details", language))
                }
            }
        }
    }
}

/** Online or offline, players and ping; nothing until the first status has arrived. */
@Composable
fun ServerStatusRow(status: ServerStatus?, language: AppLanguage) {
    // Returning early emits nothing, so no empty row takes space.
    if (status == null) return
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Online text uses a fixed green, and offline text uses the shared red.
        Text(
            Translations.get(if (status.isOnline) "status_online" else "status_offline", language),
            color = if (status.isOnline) Color(0xFF2E7D32) else zalraTixRedBlink,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
        // Players are shown as current over max, e.g. "Players: 5/32".
        Text("${Translations.get("players", language)}: ${status.currentPlayers}/${status.maxPlayers}", style = MaterialTheme.typography.labelLarge)
        // The ping label comes from `pingText`, so an unknown ping shows "-".
        Text("${Translations.get("ping", language)}: ${pingText(status)}", style = MaterialTheme.typography.labelLarge)
    }
}

/** A negative ping is an unknown one. */
fun pingText(status: ServerStatus?): String =
    if (status == null || status.pingMs < 0) "-" else "${status.pingMs} ms"
