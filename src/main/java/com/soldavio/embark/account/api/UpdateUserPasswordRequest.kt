/*
 * Serializable request body that carries a single new password string.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserPasswordRequest(val password: String)
