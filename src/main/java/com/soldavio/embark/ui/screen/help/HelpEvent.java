/*
 * Declares six stateless event types under one interface, each exposing a shared INSTANCE and
 * following the same equals, hashCode and toString pattern. None carry data, so any two objects of
 * one class are equal and hash alike. Objects of different classes never compare equal, so
 * handlers may dispatch by instanceof or by equals against INSTANCE.
 */
package com.soldavio.embark.ui.screen.help;

public interface HelpEvent {
    final class Back implements HelpEvent {
        /**
         * A separately constructed Back would still compare equal to this shared value, so
         * identity checks are not required.
         */
        public static final Back INSTANCE = new Back();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The type test alone decides equality because the class has no fields; it also
            // returns false for null.
            if (!(obj instanceof Back)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // The constant hash matches equals: every Back is equal to every other, so all must
            // share one hash.
            return -1636423178;
        }

        public final String toString() {
            // Returns only the simple name, without the interface name, so this text is the same
            // as that of ConnectionDetailEvent.Back.
            return "Back";
        }
    }

    final class BrowseGuide implements HelpEvent {
        public static final BrowseGuide INSTANCE = new BrowseGuide();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BrowseGuide)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1310456157;
        }

        public final String toString() {
            return "BrowseGuide";
        }
    }

    final class ContactSupport implements HelpEvent {
        public static final ContactSupport INSTANCE = new ContactSupport();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ContactSupport)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1576178210;
        }

        public final String toString() {
            return "ContactSupport";
        }
    }

    final class OpenPrivacy implements HelpEvent {
        public static final OpenPrivacy INSTANCE = new OpenPrivacy();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenPrivacy)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1007965713;
        }

        public final String toString() {
            return "OpenPrivacy";
        }
    }

    final class OpenTerms implements HelpEvent {
        public static final OpenTerms INSTANCE = new OpenTerms();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenTerms)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -1490469458;
        }

        public final String toString() {
            return "OpenTerms";
        }
    }

    final class ReportBug implements HelpEvent {
        public static final ReportBug INSTANCE = new ReportBug();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ReportBug)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Each class uses its own fixed hash; distinct values are not needed for correctness,
            // since equals already separates the classes.
            return 915398897;
        }

        public final String toString() {
            return "ReportBug";
        }
    }
}
