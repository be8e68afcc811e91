package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$OpenVpnSettings implements SettingsEvent {
	public static final SettingsEvent$OpenVpnSettings INSTANCE = new SettingsEvent$OpenVpnSettings();

	@Override
	public boolean equals(Object other) {
		// Identity shortcut first; otherwise any object of this type counts as equal.
		if (this == other) return true;
		if (!(other instanceof SettingsEvent$OpenVpnSettings)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -688732834; }

	@Override
	public String toString() { return "OpenVpnSettings"; }
}
