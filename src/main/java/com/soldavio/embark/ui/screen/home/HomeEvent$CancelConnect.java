package com.soldavio.embark.ui.screen.home;

/**
 * Stateless event. Equality depends only on the class, so the fixed hashCode stays consistent.
 */
public final class HomeEvent$CancelConnect implements HomeEvent {
    public static final HomeEvent$CancelConnect INSTANCE = new HomeEvent$CancelConnect();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeEvent$CancelConnect)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1388336673;
    }

    public final String toString() {
        return "CancelConnect";
    }
}
