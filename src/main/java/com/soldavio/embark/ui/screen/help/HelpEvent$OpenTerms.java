package com.soldavio.embark.ui.screen.help;

public final class HelpEvent$OpenTerms implements HelpEvent {
    public static final HelpEvent$OpenTerms INSTANCE = new HelpEvent$OpenTerms();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpEvent$OpenTerms)) {
            return false;
        }
        return true;
    }

    /**
     * The hash is a fixed constant that only needs to agree with class-based equality.
     */
    public final int hashCode() {
        return -1490469458;
    }

    public final String toString() {
        return "OpenTerms";
    }
}
