package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$OpenAccount implements SettingsEvent {
	/**
	 * Shared instance to emit; separately constructed ones still compare equal and hash alike.
	 */
	public static final SettingsEvent$OpenAccount INSTANCE = new SettingsEvent$OpenAccount();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SettingsEvent$OpenAccount)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -1428568620; }

	@Override
	public String toString() { return "OpenAccount"; }
}
