package com.soldavio.embark.ui.screen.vpn_settings;

public final class VpnSettingsEvent$AutoConnectChanged implements VpnSettingsEvent {
	public final boolean enabled;

	public VpnSettingsEvent$AutoConnectChanged(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * These are the values Boolean.hashCode gives for true and false, consistent with equals on
	 * the flag.
	 */
	@Override
	public int hashCode() { return enabled ? 1231 : 1237; }

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VpnSettingsEvent$AutoConnectChanged)) return false;
		VpnSettingsEvent$AutoConnectChanged that = (VpnSettingsEvent$AutoConnectChanged) other;
		// Equal only when both carry the same flag.
		return enabled == that.enabled;
	}

	@Override
	public String toString() { return "AutoConnectChanged(enabled=" + enabled + ")"; }
}
