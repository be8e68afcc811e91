package com.soldavio.embark.ui.screen.vpn_settings;

public final class VpnSettingsEvent$Back implements VpnSettingsEvent {
	/**
	 * Shared instance; equality checks type only, so other instances match it.
	 */
	public static final VpnSettingsEvent$Back INSTANCE = new VpnSettingsEvent$Back();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VpnSettingsEvent$Back)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -437253051; }

	@Override
	public String toString() { return "Back"; }
}
