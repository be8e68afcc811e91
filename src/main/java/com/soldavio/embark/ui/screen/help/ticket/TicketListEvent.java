/*
 * Declares the events a ticket list can emit: three field-free singletons (Back, NewTicket, Retry)
 * and OpenDetail, which carries a ticket id. Receivers can compare events with equals, which
 * treats any two objects of the same singleton class as equal and compares OpenDetail by id alone.
 */
package com.soldavio.embark.ui.screen.help.ticket;

public interface TicketListEvent {
    final class Back implements TicketListEvent {
        /**
         * Shared instance to reuse, but the implicit public constructor still allows others, which
         * is why equals checks the type rather than identity.
         */
        public static final Back INSTANCE = new Back();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Null fails this instanceof test, so equals(null) returns false; any other Back
            // passes, because there is no field to compare.
            if (!(obj instanceof Back)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // A fixed value gives every Back the same hash, which matches equals treating them all
            // as equal.
            return 1226701165;
        }

        public final String toString() {
            return "Back";
        }
    }

    final class NewTicket implements TicketListEvent {
        public static final NewTicket INSTANCE = new NewTicket();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof NewTicket)) {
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

    final class OpenDetail implements TicketListEvent {
        public final long id;

        public OpenDetail(long id) {
        this.id = id;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
        // does; for example, id 4294967297 has both halves equal to 1 and hashes to 0.
        long value = this.id;
        return (int) (value ^ (value >>> 32));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenDetail)) {
            return false;
        }
        OpenDetail detail = (OpenDetail) obj;
        // Only id decides equality, so two events for the same ticket are interchangeable as map
        // keys.
        return this.id == detail.id;
    }

    public final String toString() {
        // For example, new OpenDetail(42) renders as OpenDetail(id=42).
        return "OpenDetail(id=" + this.id + ")";
    }
    }

    final class Retry implements TicketListEvent {
        /**
         * Shared instance, like Back's: the fixed hash and type-only equals keep extra instances
         * equal to it.
         */
        public static final Retry INSTANCE = new Retry();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Retry)) {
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
}
