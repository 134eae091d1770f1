/*
 * A modal bottom sheet with one server's full details, its status, its id with a copy button, a
 * manual ping button and an optional monitor link. The sheet keeps only one piece of local state,
 * `pinging`. That flag is set around the caller's suspend `onAction` so the button and the latency
 * text reflect a ping in progress.
 */
package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.ServerEntity
import com.zalratix.app.data.ServerStatus
import com.zalratix.app.data.Translations
import kotlinx.coroutines.launch

/**
 * Details sheet for one server. The latency shown is `pingText(status)`, so a finished ping
 * changes it only when the caller passes a new `status`. `onAction` receives the server and the
 * action name "ping".
 */
@Composable
fun ServerDetailSheet(
    server: ServerEntity,
    status: ServerStatus?,
    language: AppLanguage,
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onCopyId: () -> Unit,
    onOpenUrl: (String) -> Unit,
    onAction: suspend (ServerEntity, String) -> Unit
) {
    // This scope is tied to the sheet's composition, so a ping still running is cancelled when the
    // sheet leaves composition.
    val scope = rememberCoroutineScope()
    // Keyed on the server id, so opening the sheet for another server starts with `pinging` false.
    var pinging by remember(server.id) { mutableStateOf(false) }
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 32.dp).testTag("server_detail_sheet"),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(server.name, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            Text(server.mapName, style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
            Text(server.description, style = MaterialTheme.typography.bodyMedium)
            ServerStatusRow(status, language)
            Text(Translations.get("direct_ip", language), style = MaterialTheme.typography.labelLarge)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The id is shown in a monospace font, and the copy button next to it hands off to
                // `onCopyId`.
                Text(server.id, modifier = Modifier.weight(1f), fontFamily = FontFamily.Monospace)
                IconButton(onClick = onCopyId) {
                    Icon(Icons.Filled.ContentCopy, contentDescription = Translations.get("btn_copy_ip", language))
                }
            }
            Text(Translations.get("latency_label", language), style = MaterialTheme.typography.labelLarge)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // While a ping runs, the text shows the translated "pinging" label instead of the
                // last known latency.
                Text(
                    if (pinging) Translations.get("pinging", language) else pingText(status),
                    modifier = Modifier.weight(1f).testTag("sheet_latency")
                )
                Button(
                    onClick = {
                        scope.launch {
                            // The flag is set inside the coroutine, before the suspend call, so
                            // the button is disabled for the whole call.
                            pinging = true
                            try {
                                onAction(server, "ping")
                            } finally {
                                // The flag is reset even if `onAction` throws or the coroutine is
                                // cancelled, so the button can't stay disabled.
                                pinging = false
                            }
                        }
                    },
                    enabled = !pinging
                ) {
                    Text(Translations.get("btn_ping", language))
                }
            }
            // The monitor link appears only for servers with a widget id, the same id the status
            // service queries. The id is appended to the link path.
            if (server.gs4uWidgetId.isNotBlank()) {
                TextButton(onClick = { onOpenUrl("https://gs4u.example/monitor/${server.gs4uWidgetId}") }) {
                    Text(Translations.get("gs4u_link", language))
                }
            }
        }
    }
}
