/*
 * Returns the single CheckUserData serializer, the same instance on every call.
 */
package com.soldavio.embark.account.api;

import kotlinx.serialization.KSerializer;

public final class CheckUserData$Companion {
    public final KSerializer<CheckUserData> serializer() {
        return CheckUserData$$serializer.INSTANCE;
    }
}
