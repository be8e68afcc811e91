package com.soldavio.embark.ui.screen.settings;

/**
 * Common type for settings events; it declares no members of its own.
 */
public interface SettingsEvent {}
