package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$OpenAnnouncements implements SettingsEvent {
	public static final SettingsEvent$OpenAnnouncements INSTANCE = new SettingsEvent$OpenAnnouncements();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SettingsEvent$OpenAnnouncements)) return false;
		return true;
	}

	/**
	 * Constant hash, so every instance agrees with equals, which matches on type alone.
	 */
	@Override
	public int hashCode() { return 1209007731; }

	@Override
	public String toString() { return "OpenAnnouncements"; }
}
