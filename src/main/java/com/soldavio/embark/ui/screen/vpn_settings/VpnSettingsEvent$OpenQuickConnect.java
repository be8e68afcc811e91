package com.soldavio.embark.ui.screen.vpn_settings;

public final class VpnSettingsEvent$OpenQuickConnect implements VpnSettingsEvent {
	/**
	 * Shared instance to emit; any other instance of this class equals it too.
	 */
	public static final VpnSettingsEvent$OpenQuickConnect INSTANCE = new VpnSettingsEvent$OpenQuickConnect();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VpnSettingsEvent$OpenQuickConnect)) return false;
		return true;
	}

	@Override
	public int hashCode() { return 1047731205; }

	@Override
	public String toString() { return "OpenQuickConnect"; }
}
