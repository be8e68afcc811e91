package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Any two instances are equal, which keeps the constant hashCode valid.
 */
public final class HomeEvent$OpenLocations implements HomeEvent {
    public static final HomeEvent$OpenLocations INSTANCE = new HomeEvent$OpenLocations();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$OpenLocations)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 2039846213;
    }

    public final String toString() {
        return "OpenLocations";
    }
}
