package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalratix.app.ui.theme.zalraTixRedBlink

// Delete icon
internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Delete,
        contentDescription = "Delete",
        modifier = Modifier.size(18.dp),
        tint = zalraTixRedBlink
    )
}
