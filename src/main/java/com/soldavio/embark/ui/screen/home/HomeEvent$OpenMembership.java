package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Equality is by type only, and the fixed hashCode matches that rule.
 */
public final class HomeEvent$OpenMembership implements HomeEvent {
    public static final HomeEvent$OpenMembership INSTANCE = new HomeEvent$OpenMembership();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$OpenMembership)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 223610575;
    }

    public final String toString() {
        return "OpenMembership";
    }
}
