/*
 * Wraps content in MaterialTheme with a light color scheme built from the palette, plus
 * EmbarkShapes and EmbarkTypography. Color roles not set here keep lightColorScheme's defaults.
 */
package com.soldavio.embark.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * The app's one light theme over the fixed palette, shapes and typography.
 */
@Composable
fun EmbarkTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = EmbarkBlack,
            onPrimary = EmbarkWhite,
            secondary = EmbarkTeal,
            onSecondary = EmbarkWhite,
            background = EmbarkWhite,
            surface = EmbarkWhite,
            error = EmbarkWarningRed,
        ),
        shapes = EmbarkShapes,
        typography = EmbarkTypography,
        content = content,
    )
}
