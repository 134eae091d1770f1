package com.zalratix.app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// FilledTonalButton content: Discord label
internal val discordButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "💬 Discord",
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

// FilledTonalButton content: Ko-fi label
internal val kofiButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "☕ Ko-fi Support",
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

// Search icon
internal val searchIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Search, contentDescription = "Search")
}

// Clear search icon
internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Clear, contentDescription = "Clear search")
}

// DockedSearchBar content (empty)
internal val searchBarContent: @Composable ColumnScope.() -> Unit = {
}

// Refresh status icon
internal val refreshIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Refresh, contentDescription = "Refresh Status")
}
