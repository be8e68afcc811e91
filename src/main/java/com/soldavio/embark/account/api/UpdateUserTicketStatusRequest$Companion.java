/*
 * Returns the single shared serializer for UpdateUserTicketStatusRequest, so every caller uses the
 * same instance.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;

public final class UpdateUserTicketStatusRequest$Companion {
    public final KSerializer<UpdateUserTicketStatusRequest> serializer() {
        return UpdateUserTicketStatusRequest$$serializer.INSTANCE;
    }
}
