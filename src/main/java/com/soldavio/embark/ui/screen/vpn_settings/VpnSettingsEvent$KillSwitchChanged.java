package com.soldavio.embark.ui.screen.vpn_settings;

public final class VpnSettingsEvent$KillSwitchChanged implements VpnSettingsEvent {
	public final boolean enabled;

	public VpnSettingsEvent$KillSwitchChanged(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 1231 and 1237 are the Boolean.hashCode values, keeping the hash in step with equals on
	 * enabled.
	 */
	@Override
	public int hashCode() { return enabled ? 1231 : 1237; }

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof VpnSettingsEvent$KillSwitchChanged)) return false;
		VpnSettingsEvent$KillSwitchChanged that = (VpnSettingsEvent$KillSwitchChanged) other;
		// Only the flag distinguishes instances.
		return enabled == that.enabled;
	}

	@Override
	public String toString() { return "KillSwitchChanged(enabled=" + enabled + ")"; }
}
