package com.soldavio.embark.ui.screen.account;

/**
 * Stateless event. equals checks only the type, so any instance equals INSTANCE.
 */
public final class AccountEvent$Back implements AccountEvent {
    public static final AccountEvent$Back INSTANCE = new AccountEvent$Back();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountEvent$Back)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant keeps hashCode consistent with that type-only equals.
        return -805986284;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Back";
    }
}
