package com.soldavio.embark.account.model

/**
 * A signed-in session, authenticated with [token].
 */
data class UserSession(
    val userId: String,
    val email: String,
    val token: String,
)
