/*
 * Serializable login payload in which email and password are required, while identifier and the
 * cf_token field default to null when absent.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserLoginBody(
    val email: String,
    val password: String,
    val identifier: String? = null,
    @SerialName("cf_token") val cfToken: String? = null,
)
