package com.soldavio.embark.ui.screen.help.ticket;

/**
 * The only event carrying data. Two instances are equal exactly when their ids match.
 */
public final class TicketListEvent$OpenDetail implements TicketListEvent {
    public final long id;

    public TicketListEvent$OpenDetail(long id) {
    this.id = id;
}

@Override
public final int hashCode() {
    // Folds the 64-bit id into 32 bits. For example, id 0x100000002 gives 1 ^ 2 = 3, and equal ids
    // always hash equally.
    long value = this.id;
    return (int) (value ^ (value >>> 32));
}

public final boolean equals(Object obj) {
    if (this == obj) {
        return true;
    }
    if (!(obj instanceof TicketListEvent$OpenDetail)) {
        return false;
    }
    TicketListEvent$OpenDetail detail = (TicketListEvent$OpenDetail) obj;
    return this.id == detail.id;
}

public final String toString() {
    return "OpenDetail(id=" + this.id + ")";
}
}
