package com.soldavio.embark.ui.screen.settings;

public final class SettingsEvent$Register implements SettingsEvent {
	/**
	 * Use this instance; type-only equality also lets other instances match it.
	 */
	public static final SettingsEvent$Register INSTANCE = new SettingsEvent$Register();

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof SettingsEvent$Register)) return false;
		return true;
	}

	@Override
	public int hashCode() { return -1889564942; }

	@Override
	public String toString() { return "Register"; }
}
