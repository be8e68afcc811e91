package com.soldavio.embark.ui.screen.help

/**
 * Actions raised by the help screen; each is compared by class and prints its bare name.
 */
sealed interface HelpEvent {
    /** Distinct from the connection detail Back, because equality checks this class only. */
    data object Back : HelpEvent
    data object BrowseGuide : HelpEvent
    data object ContactSupport : HelpEvent
    data object OpenPrivacy : HelpEvent
    data object OpenTerms : HelpEvent
    data object ReportBug : HelpEvent
}
