package com.soldavio.embark.ui.screen.connection_detail;

/**
 * Single shared instance. equals accepts every object of this class, so a new instance still
 * compares equal.
 */
public final class ConnectionDetailEvent$Disconnect implements ConnectionDetailEvent {
    public static final ConnectionDetailEvent$Disconnect INSTANCE = new ConnectionDetailEvent$Disconnect();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionDetailEvent$Disconnect)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1313980942;
    }

    public final String toString() {
        return "Disconnect";
    }
}
