/*
 * Defines the settings screen's events as eight nested final classes of one interface. None has
 * fields, and each exposes a shared INSTANCE. Since there is no data to compare, equality depends
 * on class alone: equals, hashCode and toString make every object of one class act as the same
 * value, whether it is INSTANCE or a separately constructed copy.
 */
package com.soldavio.embark.ui.screen.settings;

public interface SettingsEvent {
    /**
     * Nested in an interface, this class is implicitly public and static, so callers write
     * SettingsEvent.Login without an outer instance.
     */
    final class Login implements SettingsEvent {
    	/**
    	 * Shared instance to pass instead of allocating. The default constructor is still public,
    	 * so other instances can exist, which is why equals does not rely on identity.
    	 */
    	public static final Login INSTANCE = new Login();

    	@Override
    	public boolean equals(Object other) {
    		// The identity check is only a shortcut. The instanceof test decides the result, and
    		// it also returns false for null.
    		if (this == other) return true;
    		if (!(other instanceof Login)) return false;
    		return true;
    	}

    	/**
    	 * A fixed value per class keeps the equals/hashCode contract: all Login objects are equal,
    	 * so they must hash alike, and any constant satisfies that.
    	 */
    	@Override
    	public int hashCode() { return 1384059258; }

    	@Override
    	public String toString() { return "Login"; }
    }

    /**
     * Same pattern as Login: stateless and compared by class only. The classes below differ only
     * in type, hash constant and name.
     */
    final class OpenAccount implements SettingsEvent {
    	public static final OpenAccount INSTANCE = new OpenAccount();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenAccount)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -1428568620; }

    	@Override
    	public String toString() { return "OpenAccount"; }
    }

    final class OpenAnnouncements implements SettingsEvent {
    	public static final OpenAnnouncements INSTANCE = new OpenAnnouncements();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenAnnouncements)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return 1209007731; }

    	@Override
    	public String toString() { return "OpenAnnouncements"; }
    }

    final class OpenAppSettings implements SettingsEvent {
    	public static final OpenAppSettings INSTANCE = new OpenAppSettings();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenAppSettings)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -927401589; }

    	@Override
    	public String toString() { return "OpenAppSettings"; }
    }

    final class OpenHelp implements SettingsEvent {
    	public static final OpenHelp INSTANCE = new OpenHelp();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenHelp)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -1704358662; }

    	@Override
    	public String toString() { return "OpenHelp"; }
    }

    final class OpenReferral implements SettingsEvent {
    	public static final OpenReferral INSTANCE = new OpenReferral();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenReferral)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return 78623958; }

    	@Override
    	public String toString() { return "OpenReferral"; }
    }

    final class OpenVpnSettings implements SettingsEvent {
    	public static final OpenVpnSettings INSTANCE = new OpenVpnSettings();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof OpenVpnSettings)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -688732834; }

    	@Override
    	public String toString() { return "OpenVpnSettings"; }
    }

    final class Register implements SettingsEvent {
    	public static final Register INSTANCE = new Register();

    	@Override
    	public boolean equals(Object other) {
    		if (this == other) return true;
    		if (!(other instanceof Register)) return false;
    		return true;
    	}

    	@Override
    	public int hashCode() { return -1889564942; }

    	@Override
    	public String toString() { return "Register"; }
    }
}
