package com.soldavio.embark.ui.screen.help;

/**
 * Stateless event. Use INSTANCE, though any instance equals it and shares its constant hash.
 */
public final class HelpEvent$BrowseGuide implements HelpEvent {
    public static final HelpEvent$BrowseGuide INSTANCE = new HelpEvent$BrowseGuide();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpEvent$BrowseGuide)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1310456157;
    }

    public final String toString() {
        return "BrowseGuide";
    }
}
