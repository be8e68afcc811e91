/*
 * Serializable login token holder; a response without a token field still decodes, using the
 * default.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class LoginData(
    val token: String = ""
)
