/*
 * Immutable request holding a long id and an int status. One constructor serves deserialization
 * and insists that both fields arrived. The other takes only an id and fixes status at 4.
 * Equality, hashing and the text form use both fields.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class UpdateUserTicketStatusRequest {

    public static final UpdateUserTicketStatusRequest$Companion Companion = new UpdateUserTicketStatusRequest$Companion();
    public final long id;
    public final int status;

    // Both fields are required; a missing one fails deserialization.
    public UpdateUserTicketStatusRequest(int seenFields, int status, long id) {
        // Masking with 3 ignores any higher bits: mask 1 or mask 2 fails, while mask 3 passes.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, UpdateUserTicketStatusRequest$$serializer.descriptor);
        }
        this.id = id;
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateUserTicketStatusRequest)) {
            return false;
        }
        UpdateUserTicketStatusRequest updateUserTicketStatusRequest = (UpdateUserTicketStatusRequest) obj;
        return this.id == updateUserTicketStatusRequest.id && this.status == updateUserTicketStatusRequest.status;
    }

    @Override
    public final int hashCode() {
        long id = this.id;
        // Xors the high and low halves of id, multiplies the result by 31 and adds status.
        return (((int) (id ^ (id >>> 32))) * 31) + this.status;
    }

    @Override
    public final String toString() {
        return "UpdateUserTicketStatusRequest(id=" + this.id + ", status=" + this.status + ')';
    }

    /**
     * Builds a request directly in code, skipping the mask check, and always sets status to 4.
     */
    public UpdateUserTicketStatusRequest(long id) {
        this.id = id;
        this.status = 4;
    }
}
