package com.soldavio.embark.ui.screen.account;

/**
 * Stateless event. Any instance equals INSTANCE because equals tests only the class.
 */
public final class AccountEvent$Logout implements AccountEvent {
    public static final AccountEvent$Logout INSTANCE = new AccountEvent$Logout();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountEvent$Logout)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant hash matches equals, under which all instances are equal.
        return -1159358089;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Logout";
    }
}
