package com.soldavio.embark.ui.screen.home;

/**
 * Marker type for the home screen's events. It declares no members of its own.
 */
public interface HomeEvent {
}
