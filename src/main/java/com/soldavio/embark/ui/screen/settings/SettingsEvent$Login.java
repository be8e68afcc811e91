package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$Login implements SettingsEvent {
	public static final SettingsEvent$Login INSTANCE = new SettingsEvent$Login();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		// Any instance equals any other, because the class holds no state to compare.
		if (!(other instanceof SettingsEvent$Login)) return false;
		return true;
	}

	@Override
	public int hashCode() { return 1384059258; }

	@Override
	public String toString() { return "Login"; }
}
