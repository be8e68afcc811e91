package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized request body; cfToken uses the JSON key cf_token, and every optional field defaults
 * to null.
 */
@Serializable
data class UserRegisterBody(
    val email: String,
    val password: String,
    val code: String? = null,
    val invite: String? = null,
    val identifier: String? = null,
    @SerialName("cf_token") val cfToken: String? = null
) {
    /**
     * Three positional arguments resolve here rather than to the primary constructor, so the third
     * sets invite, not code; code, identifier and cfToken stay null.
     */
    constructor(email: String, password: String, invite: String?) : this(
        email = email,
        password = password,
        code = null,
        invite = invite,
        identifier = null,
        cfToken = null
    )
}
