package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$OpenHelp implements SettingsEvent {
	/**
	 * Shared instance; equality is by type, so new instances equal this one.
	 */
	public static final SettingsEvent$OpenHelp INSTANCE = new SettingsEvent$OpenHelp();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SettingsEvent$OpenHelp)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -1704358662; }

	@Override
	public String toString() { return "OpenHelp"; }
}
