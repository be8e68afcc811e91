package com.soldavio.embark.ui.screen.help;

/**
 * No fields, so equals checks only the class and hashCode returns one fixed value.
 */
public final class HelpEvent$ContactSupport implements HelpEvent {
    public static final HelpEvent$ContactSupport INSTANCE = new HelpEvent$ContactSupport();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpEvent$ContactSupport)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1576178210;
    }

    public final String toString() {
        return "ContactSupport";
    }
}
