/*
 * Returns the one InviteConfigDto serializer instance on every call.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;

public final class InviteConfigDto$Companion {
    public final KSerializer<InviteConfigDto> serializer() {
        return InviteConfigDto$$serializer.INSTANCE;
    }
}
