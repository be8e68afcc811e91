package com.soldavio.embark.ui.screen.help;

/**
 * Stateless event compared by class. toString gives the bare event name.
 */
public final class HelpEvent$ReportBug implements HelpEvent {
    public static final HelpEvent$ReportBug INSTANCE = new HelpEvent$ReportBug();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpEvent$ReportBug)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 915398897;
    }

    public final String toString() {
        return "ReportBug";
    }
}
