/*
 * Immutable wrapper around one boolean, exist, compared by value and printed in a readable form. A
 * Companion supplies its serializer.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.Serializable;

@Serializable
public final class CheckUserData {
    public static final CheckUserData$Companion Companion = new CheckUserData$Companion();
    public final boolean exist;

    /**
     * Bit 1 of seenFields says whether exist was read; when that bit is clear, exist is false
     * whatever the argument.
     */
    public CheckUserData(int seenFields, boolean exist) {
        if ((seenFields & 1) == 0) {
            this.exist = false;
        } else {
            this.exist = exist;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the same 1231/1237 constants as Boolean.hashCode, so the hash follows the boolean's
        // value.
        return this.exist ? 1231 : 1237;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CheckUserData)) {
            return false;
        }
        return this.exist == ((CheckUserData) other).exist;
    }

    @Override
    public final String toString() {
        return "CheckUserData(exist=" + this.exist + ")";
    }
}
