/*
 * Gives callers the single AffiliateCountDto serializer instance, the same object on every call.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;

public final class AffiliateCountDto$Companion {
    public final KSerializer<AffiliateCountDto> serializer() {
        return AffiliateCountDto$$serializer.INSTANCE;
    }
}
