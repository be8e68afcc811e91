package com.soldavio.embark.ui.screen.help.report

/**
 * Events emitted by the report-bug screen.
 */
sealed interface ReportBugEvent {
    data class TitleChanged(val value: String) : ReportBugEvent

    data class DescriptionChanged(val value: String) : ReportBugEvent

    /**
     * Holds no fields. As a data object it compares equal to itself and prints by name.
     */
    data object Submit : ReportBugEvent

    data object Back : ReportBugEvent

    /** Opens the user's tickets. */
    data object OpenTickets : ReportBugEvent
}
