/*
 * Immutable pair of a double discount and an int quantity, each falling back to 1 when it is built
 * from a mask whose matching bit is clear. Equality, hashing and the text form all use both
 * fields.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.Serializable;

@Serializable
public final class SubscribeDiscountDto {

    public static final SubscribeDiscountDto$Companion Companion = new SubscribeDiscountDto$Companion();
    public final double discount;
    public final int quantity;

    // Fields whose bit is missing in seenFields fall back to their defaults.
    public SubscribeDiscountDto(int seenFields, double discount, int quantity) {
        // Bit 1 governs discount and bit 2 governs quantity, matching the serializer's marks. For
        // example, mask 1 with (0.8, 7) gives discount 0.8 and quantity 1.
        if ((seenFields & 1) == 0) {
            this.discount = 1.0d;
        } else {
            this.discount = discount;
        }
        if ((seenFields & 2) == 0) {
            this.quantity = 1;
        } else {
            this.quantity = quantity;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubscribeDiscountDto)) {
            return false;
        }
        SubscribeDiscountDto subscribeDiscountDto = (SubscribeDiscountDto) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with hashCode's use of doubleToLongBits.
        return Double.compare(this.discount, subscribeDiscountDto.discount) == 0 && this.quantity == subscribeDiscountDto.quantity;
    }

    @Override
    public final int hashCode() {
        long discountBits = Double.doubleToLongBits(this.discount);
        // Folds the 64 discount bits into 32 by xoring the two halves, then combines the result
        // with quantity using the multiplier 31.
        return (((int) (discountBits ^ (discountBits >>> 32))) * 31) + this.quantity;
    }

    @Override
    public final String toString() {
        return "SubscribeDiscountDto(discount=" + this.discount + ", quantity=" + this.quantity + ')';
    }
}
