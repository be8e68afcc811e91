package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$OpenAppSettings implements SettingsEvent {
	public static final SettingsEvent$OpenAppSettings INSTANCE = new SettingsEvent$OpenAppSettings();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		// The type check alone decides equality; with no fields, any instance matches.
		if (!(other instanceof SettingsEvent$OpenAppSettings)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -927401589; }

	@Override
	public String toString() { return "OpenAppSettings"; }
}
