/*
 * Defines the app's light and dark color schemes and the shared red. `ZalraTixTheme` picks a
 * scheme from the caller's flag.
 */
package com.zalratix.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The red of the selected tab and of the delete icon. */
val zalraTixRedBlink = Color(0xFFE53935)

/**
 * Only these roles are set. Every other color role takes the Material 3 light default.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFFC62828),
    onPrimary = Color.White,
    secondary = Color(0xFF455A64),
    background = Color(0xFFFAFAFA),
    surface = Color.White,
    onSurface = Color(0xFF1C1B1F)
)

/**
 * Only these roles are set. Every other color role takes the Material 3 dark default.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFEF5350),
    onPrimary = Color.Black,
    secondary = Color(0xFFB0BEC5),
    background = Color(0xFF121212),
    surface = Color(0xFF1E1E1E),
    onSurface = Color(0xFFECECEC)
)

/**
 * The caller decides dark or light, so the system, light and dark setting is resolved outside this
 * function.
 */
@Composable
fun ZalraTixTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
