package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. All instances compare equal, so a single constant hashCode is consistent.
 */
public final class HomeEvent$Register implements HomeEvent {
    public static final HomeEvent$Register INSTANCE = new HomeEvent$Register();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$Register)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1593690382;
    }

    public final String toString() {
        return "Register";
    }
}
