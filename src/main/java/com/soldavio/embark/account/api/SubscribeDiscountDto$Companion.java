/*
 * Hands callers the one shared SubscribeDiscountDto serializer instead of building a new one.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;

public final class SubscribeDiscountDto$Companion {
    public final KSerializer<SubscribeDiscountDto> serializer() {
        return SubscribeDiscountDto$$serializer.INSTANCE;
    }
}
