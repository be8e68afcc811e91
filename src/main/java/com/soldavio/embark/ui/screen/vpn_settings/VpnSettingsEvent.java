/*
 * Defines the VPN settings screen's events as nested final classes of one interface. Two of them,
 * the auto-connect and kill-switch changes, carry the new boolean and compare by class plus that
 * value. The other four hold no data, expose a shared INSTANCE and compare by class alone. Each
 * class pairs equals with a hashCode that agrees with it, so equal events always hash alike.
 */
package com.soldavio.embark.ui.screen.vpn_settings;

public interface VpnSettingsEvent {
    final class AutoConnectChanged implements VpnSettingsEvent {
    	/**
    	 * The requested on or off state. It is final, so an event cannot change after it is built.
    	 */
    	public final boolean enabled;

    	public AutoConnectChanged(boolean enabled) {
    		this.enabled = enabled;
    	}

    	/**
    	 * Uses the same values as Boolean.hashCode: true gives 1231 and false gives 1237. So
    	 * AutoConnectChanged(true) and KillSwitchChanged(true) both hash to 1231 yet stay unequal,
    	 * because equals checks the class first.
    	 */
    	@Override
    	public int hashCode() { return enabled ? 1231 : 1237; }

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof AutoConnectChanged)) return false;
    		AutoConnectChanged that = (AutoConnectChanged) other;
    		// Equal only when both report the same flag. For example, AutoConnectChanged(false)
    		// equals another AutoConnectChanged(false) but not AutoConnectChanged(true).
    		return enabled == that.enabled;
    	}

    	@Override
    	public String toString() { return "AutoConnectChanged(enabled=" + enabled + ")"; }
    }

    final class Back implements VpnSettingsEvent {
    	/**
    	 * Stateless like the other singletons here: any Back object equals any other, and the
    	 * fixed hash keeps that consistent.
    	 */
    	public static final Back INSTANCE = new Back();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof Back)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -437253051; }

    	@Override
    	public String toString() { return "Back"; }
    }

    final class KillSwitchChanged implements VpnSettingsEvent {
    	/**
    	 * Mirrors AutoConnectChanged field for field. The two differ only in type, which equals
    	 * uses to keep them apart.
    	 */
    	public final boolean enabled;

    	public KillSwitchChanged(boolean enabled) {
    		this.enabled = enabled;
    	}

    	@Override
    	public int hashCode() { return enabled ? 1231 : 1237; }

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof KillSwitchChanged)) return false;
    		KillSwitchChanged that = (KillSwitchChanged) other;
    		return enabled == that.enabled;
    	}

    	@Override
    	public String toString() { return "KillSwitchChanged(enabled=" + enabled + ")"; }
    }

    final class OpenBypass implements VpnSettingsEvent {
    	public static final OpenBypass INSTANCE = new OpenBypass();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenBypass)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -1133205328; }

    	@Override
    	public String toString() { return "OpenBypass"; }
    }

    final class OpenProtocol implements VpnSettingsEvent {
    	public static final OpenProtocol INSTANCE = new OpenProtocol();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenProtocol)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -1387857824; }

    	@Override
    	public String toString() { return "OpenProtocol"; }
    }

    final class OpenQuickConnect implements VpnSettingsEvent {
    	public static final OpenQuickConnect INSTANCE = new OpenQuickConnect();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenQuickConnect)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return 1047731205; }

    	@Override
    	public String toString() { return "OpenQuickConnect"; }
    }
}
