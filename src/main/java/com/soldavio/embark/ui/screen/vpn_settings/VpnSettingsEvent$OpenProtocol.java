package com.soldavio.embark.ui.screen.vpn_settings;

public final class VpnSettingsEvent$OpenProtocol implements VpnSettingsEvent {
	public static final VpnSettingsEvent$OpenProtocol INSTANCE = new VpnSettingsEvent$OpenProtocol();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VpnSettingsEvent$OpenProtocol)) return false;
		return true;
	}

	/**
	 * Constant hash matches type-only equality; all instances hash and compare alike.
	 */
	@Override
	public int hashCode() { return -1387857824; }

	@Override
	public String toString() { return "OpenProtocol"; }
}
