/*
 * Declares three stateless event types that each implement one interface and each expose a shared
 * INSTANCE. They carry no data, so equality depends on class alone. A receiver can branch with
 * instanceof or compare against INSTANCE and get the same answer.
 */
package com.soldavio.embark.ui.screen.connection_detail;

public interface ConnectionDetailEvent {
    final class Back implements ConnectionDetailEvent {
        /**
         * Public shared value; the implicit constructor is public as well, so other instances can
         * exist, and equals is written to treat them as the same event.
         */
        public static final Back INSTANCE = new Back();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is false for null and for the other event kinds, so only another Back
            // reaches true.
            if (!(obj instanceof Back)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1023218727;
        }

        public final String toString() {
            return "Back";
        }
    }

    final class Disconnect implements ConnectionDetailEvent {
        public static final Disconnect INSTANCE = new Disconnect();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Disconnect)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return 1313980942;
        }

        public final String toString() {
            return "Disconnect";
        }
    }

    final class OpenLocations implements ConnectionDetailEvent {
        public static final OpenLocations INSTANCE = new OpenLocations();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenLocations)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1021145726;
        }

        public final String toString() {
            return "OpenLocations";
        }
    }
}
