package com.soldavio.embark.ui.screen.account;

/**
 * Carries no data. equals compares only the type, so every instance is interchangeable with
 * INSTANCE.
 */
public final class AccountEvent$OpenSubscription implements AccountEvent {
    public static final AccountEvent$OpenSubscription INSTANCE = new AccountEvent$OpenSubscription();

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountEvent$OpenSubscription)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A fixed value keeps hashCode consistent with that equals.
        return 1953231924;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "OpenSubscription";
    }
}
