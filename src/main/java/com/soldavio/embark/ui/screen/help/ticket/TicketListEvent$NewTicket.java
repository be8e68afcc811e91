package com.soldavio.embark.ui.screen.help.ticket;

/**
 * Stateless event. Equality is by type only, so the constant hashCode satisfies the
 * equals/hashCode contract.
 */
public final class TicketListEvent$NewTicket implements TicketListEvent {
    public static final TicketListEvent$NewTicket INSTANCE = new TicketListEvent$NewTicket();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TicketListEvent$NewTicket)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 354629638;
    }

    public final String toString() {
        return "NewTicket";
    }
}
