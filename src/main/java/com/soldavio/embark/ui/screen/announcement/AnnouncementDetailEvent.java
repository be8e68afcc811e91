/*
 * Declares the announcement detail's back event as a Java class with a shared INSTANCE and
 * type-based equality, hashing and a fixed name.
 */
package com.soldavio.embark.ui.screen.announcement;

/**
 * The announcement detail screen's one event; equals checks only the type.
 */
public interface AnnouncementDetailEvent {
    /**
     * Stateless event. equals checks only the type.
     */
    public final class Back implements AnnouncementDetailEvent {
        /**
         * The instance to send; because equals accepts any Back, a separately constructed one
         * still compares equal to it.
         */
        public static final Back INSTANCE = new Back();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Back)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // A constant hash agrees with the type-only equals.
            return 1055731623;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Back";
        }
    }
}
