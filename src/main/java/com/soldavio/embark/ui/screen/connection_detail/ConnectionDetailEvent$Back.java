package com.soldavio.embark.ui.screen.connection_detail;

/**
 * Stateless event: any instance equals any other, and hashCode is a fixed constant consistent with
 * that.
 */
public final class ConnectionDetailEvent$Back implements ConnectionDetailEvent {
    public static final ConnectionDetailEvent$Back INSTANCE = new ConnectionDetailEvent$Back();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectionDetailEvent$Back)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1023218727;
    }

    public final String toString() {
        return "Back";
    }
}
