package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// System update icon
internal val systemUpdateIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.SystemUpdate,
        contentDescription = "System Update",
        modifier = Modifier.size(32.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}
