/*
 * Shows a dialog offering an update, with the release name, the changelog and a download button. A
 * caller-driven `isDownloading` flag shows progress and locks the download button.
 */
package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.Translations
import com.zalratix.app.data.UpdateInfo

/**
 * Dialog offering an update. Dismissing it by tapping outside or pressing cancel both call
 * `onDismiss`.
 */
@Composable
fun UpdateDialog(
    info: UpdateInfo,
    isDownloading: Boolean,
    language: AppLanguage,
    onDownload: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        icon = systemUpdateIcon,
        title = { Text(String.format(Translations.get("update_dialog_title", language), info.latestVersionName)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(info.changelog)
                // While downloading, a label and a progress bar appear under the changelog.
                if (isDownloading) {
                    Text(Translations.get("update_downloading", language))
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
        },
        confirmButton = {
            Button(onClick = onDownload, enabled = !isDownloading) { Text(Translations.get("update_confirm", language)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(Translations.get("cancel", language)) }
        }
    )
}
