/*
 * The app's fixed colors as top-level Color values that EmbarkTheme and the screens read directly,
 * so changing one entry changes every place that uses it.
 */
package com.soldavio.embark.ui.theme

import androidx.compose.ui.graphics.Color

// Fixed palette; every entry is opaque, so none blends with what lies beneath.

// ── Core palette ────────────────────────────────────────────────────────────
val EmbarkBlack = Color(0xFF000000)
val EmbarkWhite = Color(0xFFFFFFFF)
/**
 * Literals are 0xAARRGGBB with FF alpha; teal here is red 0x26, green 0xA6, blue 0x9A.
 */
val EmbarkTeal = Color(0xFF26A69A)
val EmbarkWarningRed = Color(0xFFD32F2F)
val EmbarkSubscribeYellow = Color(0xFFFFEB3B)
val EmbarkAuthBlue = Color(0xFFBBDEFB)
val EmbarkGray = Color(0xFF757575)
/**
 * Besides dividers, this color draws unselected plan borders and the lines under switch rows.
 */
val EmbarkDivider = Color(0xFFE0E0E0)
val EmbarkErrorBg = Color(0xFFFFEBEE)
val EmbarkSurfaceGray = Color(0xFFF5F5F5)
