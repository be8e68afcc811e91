package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Equality is by type alone, which the fixed hashCode below respects.
 */
public final class HomeEvent$Disconnect implements HomeEvent {
    public static final HomeEvent$Disconnect INSTANCE = new HomeEvent$Disconnect();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$Disconnect)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -127760085;
    }

    public final String toString() {
        return "Disconnect";
    }
}
