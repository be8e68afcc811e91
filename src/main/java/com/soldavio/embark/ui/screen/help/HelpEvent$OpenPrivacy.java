package com.soldavio.embark.ui.screen.help;

public final class HelpEvent$OpenPrivacy implements HelpEvent {
    public static final HelpEvent$OpenPrivacy INSTANCE = new HelpEvent$OpenPrivacy();

    /**
     * Returns true for every instance of this class and false for null or any other type.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpEvent$OpenPrivacy)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1007965713;
    }

    public final String toString() {
        return "OpenPrivacy";
    }
}
