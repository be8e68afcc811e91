/*
 * Immutable invite settings made of two booleans and an int percentage, compared and hashed by
 * value, with a Companion that supplies the serializer. The constructor takes a presence mask so
 * that decoded objects get defaults for missing fields.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.Serializable;

@Serializable
public final class InviteConfigDto {
    public static final InviteConfigDto$Companion Companion = new InviteConfigDto$Companion();
    public final boolean forcedInvite;
    public final boolean onlyFirstPurchase;
    public final int referralPercentage;

    /**
     * Mask bits are 1 for forcedInvite, 2 for referralPercentage and 4 for onlyFirstPurchase, and
     * a clear bit means false or 0. Example: mask 5 keeps both booleans from the arguments and
     * sets referralPercentage to 0.
     */
    public InviteConfigDto(int seenFields, int referralPercentage, boolean forcedInvite, boolean onlyFirstPurchase) {
        if ((seenFields & 1) == 0) {
            this.forcedInvite = false;
        } else {
            this.forcedInvite = forcedInvite;
        }
        if ((seenFields & 2) == 0) {
            this.referralPercentage = 0;
        } else {
            this.referralPercentage = referralPercentage;
        }
        if ((seenFields & 4) == 0) {
            this.onlyFirstPurchase = false;
        } else {
            this.onlyFirstPurchase = onlyFirstPurchase;
        }
    }

    @Override
    public final int hashCode() {
        // Combines forcedInvite, referralPercentage and onlyFirstPurchase in that order with
        // multiplier 31, using Boolean.hashCode's 1231/1237 for the booleans, so objects that
        // equals treats as the same also hash the same.
        return (((this.forcedInvite ? 1231 : 1237) * 31 + this.referralPercentage) * 31) + (this.onlyFirstPurchase ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InviteConfigDto)) {
            return false;
        }
        InviteConfigDto inviteConfigDto = (InviteConfigDto) other;
        if (this.forcedInvite != inviteConfigDto.forcedInvite) {
            return false;
        }
        if (this.referralPercentage != inviteConfigDto.referralPercentage) {
            return false;
        }
        return this.onlyFirstPurchase == inviteConfigDto.onlyFirstPurchase;
    }

    @Override
    public final String toString() {
        return "InviteConfigDto(forcedInvite=" + this.forcedInvite + ", referralPercentage=" + this.referralPercentage + ", onlyFirstPurchase=" + this.onlyFirstPurchase + ")";
    }
}
