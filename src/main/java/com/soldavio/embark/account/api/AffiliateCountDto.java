/*
 * Immutable value holding two longs, registers and totalCommission, with value-based equality,
 * hashing and text form. A static Companion supplies its serializer.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.Serializable;

@Serializable
public final class AffiliateCountDto {
    public static final AffiliateCountDto$Companion Companion = new AffiliateCountDto$Companion();
    public final long registers;
    public final long totalCommission;

    /**
     * seenFields is the deserializer's presence mask: bit 1 for registers, bit 2 for
     * totalCommission. A cleared bit yields 0 whatever was passed; for example, mask 2 with
     * arguments (9, 4) gives registers 0 and totalCommission 4.
     */
    public AffiliateCountDto(int seenFields, long registers, long totalCommission) {
        if ((seenFields & 1) == 0) {
            this.registers = 0;
        } else {
            this.registers = registers;
        }
        if ((seenFields & 2) == 0) {
            this.totalCommission = 0;
        } else {
            this.totalCommission = totalCommission;
        }
    }

    @Override
    public final int hashCode() {
        // Folds each long into an int by XORing its high and low halves, as Long.hashCode does,
        // then combines the two with the multiplier 31, so equal objects hash equally.
        return ((int) (this.registers ^ (this.registers >>> 32)) * 31) + (int) (this.totalCommission ^ (this.totalCommission >>> 32));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AffiliateCountDto)) {
            return false;
        }
        AffiliateCountDto affiliateCountDto = (AffiliateCountDto) other;
        if (this.registers != affiliateCountDto.registers) {
            return false;
        }
        return this.totalCommission == affiliateCountDto.totalCommission;
    }

    @Override
    public final String toString() {
        return "AffiliateCountDto(registers=" + this.registers + ", totalCommission=" + this.totalCommission + ")";
    }
}
