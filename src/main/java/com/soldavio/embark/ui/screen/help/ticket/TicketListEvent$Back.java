package com.soldavio.embark.ui.screen.help.ticket;

/**
 * Stateless event. Any instance equals INSTANCE by type, and the fixed hashCode keeps this
 * consistent with equals.
 */
public final class TicketListEvent$Back implements TicketListEvent {
    public static final TicketListEvent$Back INSTANCE = new TicketListEvent$Back();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketListEvent$Back)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 1226701165;
    }

    public final String toString() {
        return "Back";
    }
}
