package com.soldavio.embark.ui.screen.connection_detail;

/**
 * Marker type for actions sent from the connection detail screen. It has no members.
 */
public interface ConnectionDetailEvent {
}
