package com.soldavio.embark.ui.screen.vpn_settings;

/**
 * Common type for VPN settings events; declares no members itself.
 */
public interface VpnSettingsEvent {}
