package com.soldavio.embark.ui.screen.vpn_settings;

public final class VpnSettingsEvent$OpenBypass implements VpnSettingsEvent {
	public static final VpnSettingsEvent$OpenBypass INSTANCE = new VpnSettingsEvent$OpenBypass();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		// No fields to compare, so any instance of this type is equal.
		if (!(other instanceof VpnSettingsEvent$OpenBypass)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -1133205328; }

	@Override
	public String toString() { return "OpenBypass"; }
}
