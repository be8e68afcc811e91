package com.soldavio.embark.ui.screen.connection_detail;

/**
 * Holds no data. Equality is by class alone and hashCode never varies, so it works as a map key.
 */
public final class ConnectionDetailEvent$OpenLocations implements ConnectionDetailEvent {
    public static final ConnectionDetailEvent$OpenLocations INSTANCE = new ConnectionDetailEvent$OpenLocations();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionDetailEvent$OpenLocations)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1021145726;
    }

    public final String toString() {
        return "OpenLocations";
    }
}
