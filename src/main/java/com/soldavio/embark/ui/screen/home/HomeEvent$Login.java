package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Any instance equals INSTANCE, and hashCode returns one constant.
 */
public final class HomeEvent$Login implements HomeEvent {
    public static final HomeEvent$Login INSTANCE = new HomeEvent$Login();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$Login)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -212180614;
    }

    public final String toString() {
        return "Login";
    }
}
