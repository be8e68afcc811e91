package com.soldavio.embark.account

import android.content.Context

import com.soldavio.embark.account.repo.ppanel.PpanelMemberRepository

/** Bundles [AuthApi], [PpanelMemberRepository] and [TokenStore]. */
class AccountFacade(
    val auth: AuthApi,
    val member: PpanelMemberRepository,
    val sessionStore: TokenStore,
) {
    /**
     * Only checks that a session object is present.
     */
    val isLoggedIn: Boolean get() = auth.session != null

    suspend fun refreshMembership() = member.refreshMembership()

    companion object {
        @Volatile
        private var instance: AccountFacade? = null

        /** Lazily builds the shared instance; null when no panel client is available. */
        fun getInstance(context: Context): AccountFacade? =
            synchronized(this) {
                // Checked inside the lock, so concurrent callers build at most one instance.
                if (instance != null) return instance
                // A null result is not cached, so later calls try again. The application context
                // keeps the shared instance from holding an Activity.
                val cli = ppanelHttpOrNull(context.applicationContext) ?: return null
                val built = AccountFacade(
                    auth = AuthApi(cli.http, cli.baseUrl),
                    member = PpanelMemberRepository(
                        ppanel = cli.client,
                        sessionStore = cli.token,
                    ),
                    sessionStore = cli.token,
                )
                instance = built
                built
            }
    }
}
