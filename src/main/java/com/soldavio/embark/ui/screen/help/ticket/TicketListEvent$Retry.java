package com.soldavio.embark.ui.screen.help.ticket;

/**
 * Stateless event. Any two instances compare equal, and the constant hashCode matches that
 * equality.
 */
public final class TicketListEvent$Retry implements TicketListEvent {
    public static final TicketListEvent$Retry INSTANCE = new TicketListEvent$Retry();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketListEvent$Retry)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -612057374;
    }

    public final String toString() {
        return "Retry";
    }
}
