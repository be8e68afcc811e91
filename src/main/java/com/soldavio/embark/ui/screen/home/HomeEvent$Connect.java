package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Every instance equals INSTANCE, and a constant hashCode keeps hashing
 * consistent with that.
 */
public final class HomeEvent$Connect implements HomeEvent {
    public static final HomeEvent$Connect INSTANCE = new HomeEvent$Connect();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$Connect)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1433097541;
    }

    public final String toString() {
        return "Connect";
    }
}
