package com.soldavio.embark.ui.screen.help;

/**
 * Marker type for actions raised by the help screen.
 */
public interface HelpEvent {
}
