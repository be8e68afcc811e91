package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Equality checks only the class, so all instances share this constant hashCode.
 */
public final class HomeEvent$OpenConnectionDetail implements HomeEvent {
    public static final HomeEvent$OpenConnectionDetail INSTANCE = new HomeEvent$OpenConnectionDetail();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$OpenConnectionDetail)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -80476920;
    }

    public final String toString() {
        return "OpenConnectionDetail";
    }
}
