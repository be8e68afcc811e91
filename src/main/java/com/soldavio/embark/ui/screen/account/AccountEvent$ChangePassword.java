package com.soldavio.embark.ui.screen.account;

/**
 * Carries no data. Instances compare equal by type alone, so reuse INSTANCE rather than
 * allocating.
 */
public final class AccountEvent$ChangePassword implements AccountEvent {
    public static final AccountEvent$ChangePassword INSTANCE = new AccountEvent$ChangePassword();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountEvent$ChangePassword)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A fixed value keeps hashCode in line with the type-only equals.
        return -554055336;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ChangePassword";
    }
}
