package com.soldavio.embark.ui.screen.help

/**
 * Marker type for actions raised by the help screen.
 */
sealed interface HelpEvent {
    /** Distinct from the connection detail Back, because equality checks this class only. */
    data object Back : HelpEvent
    /**
     * Stateless event. Use INSTANCE, though any instance equals it and shares its constant hash.
     */
    data object BrowseGuide : HelpEvent
    /**
     * No fields, so equals checks only the class and hashCode returns one fixed value.
     */
    data object ContactSupport : HelpEvent
    data object OpenPrivacy : HelpEvent
    data object OpenTerms : HelpEvent
    /**
     * Stateless event compared by class. toString gives the bare event name.
     */
    data object ReportBug : HelpEvent
}
