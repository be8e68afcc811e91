/*
 * Declares nine field-free home events, each a final class with a shared INSTANCE, type-only
 * equality, a fixed hash code and its own simple name as toString. Because no class holds data,
 * two events compare equal exactly when they have the same class, so a receiver can switch on
 * instanceof or compare against INSTANCE and get the same answer either way.
 */
package com.soldavio.embark.ui.screen.home;

public interface HomeEvent {
    final class CancelConnect implements HomeEvent {
        /**
         * Shared instance; the default constructor stays public, so equals must not assume this is
         * the only CancelConnect.
         */
        public static final CancelConnect INSTANCE = new CancelConnect();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Rejects null and every other event type, including the other HomeEvent classes, so
            // Connect and CancelConnect never compare equal.
            if (!(obj instanceof CancelConnect)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // A constant that does not depend on the instance, so every CancelConnect lands in the
            // same hash bucket, as equals requires.
            return 1388336673;
        }

        public final String toString() {
            return "CancelConnect";
        }
    }

    final class Connect implements HomeEvent {
        public static final Connect INSTANCE = new Connect();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Connect)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // A negative constant is valid; only consistency with equals matters for hashing.
            return -1433097541;
        }

        public final String toString() {
            // Returns the bare class name with no fields, unlike data-carrying events that list
            // their values.
            return "Connect";
        }
    }

    final class Disconnect implements HomeEvent {
        public static final Disconnect INSTANCE = new Disconnect();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // The type test is the whole comparison; a Disconnect built with new equals INSTANCE.
            if (!(obj instanceof Disconnect)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -127760085;
        }

        public final String toString() {
            return "Disconnect";
        }
    }

    final class Login implements HomeEvent {
        public static final Login INSTANCE = new Login();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Login)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Fixed per class, and it differs from Register's, so these two events also spread
            // across hash buckets.
            return -212180614;
        }

        public final String toString() {
            return "Login";
        }
    }

    final class OpenConnectionDetail implements HomeEvent {
        public static final OpenConnectionDetail INSTANCE = new OpenConnectionDetail();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenConnectionDetail)) {
                // The same instanceof rule as above: any OpenConnectionDetail equals any other,
                // and null yields false.
                return false;
            }
            return true;
        }

        public final int hashCode() {
            return -80476920;
        }

        public final String toString() {
            return "OpenConnectionDetail";
        }
    }

    final class OpenLocations implements HomeEvent {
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
            // A constant hash, so OpenLocations works as a set element or map key whether INSTANCE
            // or a new object is used.
            return 2039846213;
        }

        public final String toString() {
            return "OpenLocations";
        }
    }

    final class OpenMembership implements HomeEvent {
        public static final OpenMembership INSTANCE = new OpenMembership();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OpenMembership)) {
                return false;
            }
            return true;
        }

        /**
         * A constant, as in the other classes, so every OpenMembership hashes alike.
         */
        public final int hashCode() {
            return 223610575;
        }

        public final String toString() {
            return "OpenMembership";
        }
    }

    final class Register implements HomeEvent {
        public static final Register INSTANCE = new Register();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Register)) {
                return false;
            }
            // Reaching here means obj is a Register, and since the class has no fields nothing
            // else needs comparing.
            return true;
        }

        public final int hashCode() {
            return -1593690382;
        }

        public final String toString() {
            return "Register";
        }
    }

    final class Subscribe implements HomeEvent {
        public static final Subscribe INSTANCE = new Subscribe();

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Subscribe)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // A fixed value that keeps every Subscribe hashing alike, consistent with equals.
            return -1723146533;
        }

        public final String toString() {
            return "Subscribe";
        }
    }
}
