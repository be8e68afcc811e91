package com.soldavio.embark.account

import com.soldavio.embark.account.api.PpanelAuthApi
import com.soldavio.embark.account.api.UserLoginBody
import com.soldavio.embark.account.api.UserRegisterBody
import com.soldavio.embark.account.model.UserSession
import com.soldavio.embark.account.network.ApiResponses
import com.soldavio.embark.account.network.SessionStore

/** Sign-in over [PpanelAuthApi]; a session it obtains is kept in [store]. */
class AuthApi(
    private val api: PpanelAuthApi,
    val store: SessionStore,
) {
    val session: UserSession? get() = store.session

    suspend fun checkEmailExists(email: String): Result<Boolean> = runCatching {
        ApiResponses.unwrap(api.checkEmail(email.trim())).exist
    }

    suspend fun login(email: String, password: String): Result<UserSession> = runCatching {
        keep(email, ApiResponses.unwrap(api.login(UserLoginBody(email.trim(), password))).token)
    }

    /** A registration signs the new account in. */
    suspend fun register(email: String, password: String, invite: String?): Result<UserSession> = runCatching {
        keep(email, ApiResponses.unwrap(api.register(UserRegisterBody(email.trim(), password, invite?.trim()?.ifBlank { null }))).token)
    }

    private fun keep(email: String, token: String): UserSession {
        // The panel returns only a token, so the user id stays empty.
        return UserSession(userId = "", email = email.trim(), token = token).also(store::saveSession)
    }
}
