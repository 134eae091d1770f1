/*
 * The community tab: a scrollable column with two link cards, a rules card, an info card and a
 * footer. Every text is looked up by translation key for the current language. `LinkCard` builds
 * its keys from a prefix, and `TextCard` takes its strings ready-made.
 */
package com.zalratix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalratix.app.data.AppLanguage
import com.zalratix.app.data.Translations
import com.zalratix.app.ui.components.discordButtonContent
import com.zalratix.app.ui.components.kofiButtonContent

/**
 * Community tab. The button contents are shared with the header of the servers tab, so the links
 * look the same in both places.
 */
@Composable
fun CommunityScreen(language: AppLanguage, onDiscordClick: () -> Unit, onKofiClick: () -> Unit) {
    // The column scrolls as a whole, and the padding is applied inside the scroll.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The prefix "discord" reads the keys "discord_title", "discord_subtitle" and
        // "discord_desc".
        LinkCard(language, "discord", discordButtonContent, onDiscordClick)
        LinkCard(language, "kofi", kofiButtonContent, onKofiClick)
        // The rules are the keys "rule_1" to "rule_3", one per line. Showing another rule needs
        // both a new key and a wider range.
        TextCard(Translations.get("rules_title", language), (1..3).joinToString("\n") { Translations.get("rule_$it", language) })
        TextCard(Translations.get("info_title", language), Translations.get("info_text", language))
        // The footer is centred across the full width, in small muted text.
        Text(
            Translations.get("footer", language),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/** A card of the "<prefix>_title", "_subtitle" and "_desc" texts, with its link button. */
@Composable
private fun LinkCard(language: AppLanguage, prefix: String, buttonContent: @Composable RowScope.() -> Unit, onClick: () -> Unit) {
    // The three texts are stacked above the button, 8 dp apart.
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(Translations.get("${prefix}_title", language), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(Translations.get("${prefix}_subtitle", language), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.primary)
            Text(Translations.get("${prefix}_desc", language), style = MaterialTheme.typography.bodyMedium)
            FilledTonalButton(onClick = onClick, content = buttonContent)
        }
    }
}

/**
 * A card with a bold title over body text. Both strings come already translated.
 */
@Composable
private fun TextCard(title: String, text: String) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
