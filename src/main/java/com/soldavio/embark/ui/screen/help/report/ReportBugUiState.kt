/*
 * Holds the form text, an in-progress submit flag and an optional error message.
 */
package com.soldavio.embark.ui.screen.help.report

data class ReportBugUiState(
    val title: String,
    val description: String,
    val submitting: Boolean,
    val error: String?,
)
