package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Equality depends on the class alone, so hashCode is one fixed value.
 */
public final class HomeEvent$Subscribe implements HomeEvent {
    public static final HomeEvent$Subscribe INSTANCE = new HomeEvent$Subscribe();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$Subscribe)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1723146533;
    }

    public final String toString() {
        return "Subscribe";
    }
}
