package com.soldavio.embark.ui.screen.help;

/**
 * Distinct from the connection detail Back, because equality checks this class only.
 */
public final class HelpEvent$Back implements HelpEvent {
    public static final HelpEvent$Back INSTANCE = new HelpEvent$Back();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpEvent$Back)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1636423178;
    }

    public final String toString() {
        return "Back";
    }
}
