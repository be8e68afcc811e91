/*
 * Holds a legal page's top-bar title and the URL its WebView loads.
 */
package com.soldavio.embark.ui.screen.legal

import androidx.compose.runtime.Immutable

@Immutable
data class LegalUiState(
    val title: String,
    val url: String,
)
