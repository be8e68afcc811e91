package com.soldavio.embark.account

import android.content.Context

import com.soldavio.embark.account.api.PpanelAuthApi
import com.soldavio.embark.account.api.PpanelUserApi
import com.soldavio.embark.account.network.PpanelHttp
import com.soldavio.embark.account.network.SessionStore
import com.soldavio.embark.account.repo.ppanel.PpanelMemberRepository

/** Bundles [AuthApi], [PpanelMemberRepository] and [SessionStore]. */
class AccountFacade(
    val auth: AuthApi,
    val member: PpanelMemberRepository,
    val sessionStore: SessionStore,
) {
    /**
     * Only checks that a session object is present.
     */
    fun isLoggedIn(): Boolean = auth.session != null

    suspend fun refreshMembership() = member.refreshMembership()

    /** There is no logout endpoint; the local session is dropped. */
    fun logout(): Result<Unit> = runCatching { sessionStore.saveSession(null) }

    /** Told once a member config passed [validateAndStoreMemberConfig]. */
    interface ValidationListener {
        fun onValidated(config: com.soldavio.embark.account.model.ServerConfig)
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AccountFacade? = null

        /** Lazily builds the shared instance the way EmbarkActivity does. */
        fun getInstance(context: Context): AccountFacade? =
            synchronized(this) {
                // Checked inside the lock, so concurrent callers build at most one instance.
                if (instance != null) return instance
                // The application context keeps the shared instance from holding an Activity.
                // One store is shared by the HTTP clients, the repository and the facade.
                val store = SessionStore(context.applicationContext)
                val built = AccountFacade(
                    auth = AuthApi(PpanelHttp.createRetrofit(store).create(PpanelAuthApi::class.java), store),
                    member = PpanelMemberRepository(
                        api = PpanelHttp.createRetrofit(store).create(PpanelUserApi::class.java),
                        sessionStore = store,
                    ),
                    sessionStore = store,
                )
                instance = built
                built
            }
    }
}
