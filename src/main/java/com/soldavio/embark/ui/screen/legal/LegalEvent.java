/*
 * Declares the legal page's back event as a Java singleton. Its equals accepts any Back, and its
 * fixed hashCode is consistent with that.
 */
package com.soldavio.embark.ui.screen.legal;

/**
 * The legal page's one event. Its toString matches TicketListEvent.Back's, so log output cannot
 * tell them apart.
 */
public interface LegalEvent {
    /**
     * Its toString matches TicketListEvent.Back's, so log output cannot tell them apart.
     */
    public final class Back implements LegalEvent {
        /**
         * The instance to send; any other Back still compares equal to it.
         */
        public static final Back INSTANCE = new Back();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Back)) {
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
}
