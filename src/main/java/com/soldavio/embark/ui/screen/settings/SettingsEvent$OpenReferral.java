package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$OpenReferral implements SettingsEvent {
	public static final SettingsEvent$OpenReferral INSTANCE = new SettingsEvent$OpenReferral();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SettingsEvent$OpenReferral)) return false;
		return true;
	}

	/**
	 * Fixed value: all instances are equal, so all must share one hash.
	 */
	@Override
	public int hashCode() { return 78623958; }

	@Override
	public String toString() { return "OpenReferral"; }
}
