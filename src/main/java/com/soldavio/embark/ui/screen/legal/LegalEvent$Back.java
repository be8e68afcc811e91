package com.soldavio.embark.ui.screen.legal;

/**
 * Implements no event interface. Its toString matches TicketListEvent$Back's, so log output cannot
 * tell them apart.
 */
public final class LegalEvent$Back {
    public static final LegalEvent$Back INSTANCE = new LegalEvent$Back();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegalEvent$Back)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1654092908;
    }

    public final String toString() {
        return "Back";
    }
}
