/*
 * Defines the account screen's events as an interface with four nested stateless event classes,
 * each exposing one shared INSTANCE. None of them holds fields, so equality is decided by class
 * alone. hashCode returns a fixed number per class, and toString returns the class's simple name.
 * As a result, events compare, hash and print the same way whether or not callers use the shared
 * instance.
 */
package com.soldavio.embark.ui.screen.account;

public interface AccountEvent {
    final class Back implements AccountEvent {
        /**
         * The implicit public constructor still allows other instances, and the equals below keeps
         * them interchangeable with this one.
         */
        public static final Back INSTANCE = new Back();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any other Back is equal because the class has no state, while null fails instanceof
            // and yields false.
            if (!(other instanceof Back)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // A fixed value meets the equals contract because every Back equals every other Back.
            return -805986284;
        }

        @Override // java.lang.Object
        public final String toString() {
            // Prints only the name, as there is no state to show.
            return "Back";
        }
    }

    final class ChangePassword implements AccountEvent {
        public static final ChangePassword INSTANCE = new ChangePassword();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChangePassword)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Uses the same fixed-hash rule as Back, with one value shared by all equal
            // ChangePassword instances.
            return -554055336;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "ChangePassword";
        }
    }

    final class Logout implements AccountEvent {
        public static final Logout INSTANCE = new Logout();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Null or any other event type, such as Back, is not equal to a Logout.
            if (!(other instanceof Logout)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return -1159358089;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Logout";
        }
    }

    final class OpenSubscription implements AccountEvent {
        public static final OpenSubscription INSTANCE = new OpenSubscription();

        @Override // java.lang.Object
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OpenSubscription)) {
                return false;
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Returns a constant, which stays consistent because all OpenSubscription instances
            // compare equal.
            return 1953231924;
        }

        @Override // java.lang.Object
        public final String toString() {
            return "OpenSubscription";
        }
    }
}
