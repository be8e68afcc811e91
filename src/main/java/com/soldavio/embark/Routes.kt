/*
 * Keeps route strings in one place for navigate calls and graph destinations. Several strings
 * differ from their constant names, and AUTH holds the same string as LOGIN.
 */
package com.soldavio.embark

/** Route names that both the nav graph and the screens name. */
object Routes {
    const val ACCOUNT = "account"
    const val REFERRAL = "referral"
    const val MAIN = "main"
    const val LOGIN = "login"
    const val SUPPORT = "support"
    const val UPLOAD = "upload"
    const val ACCOUNT_ACTIONS = "account_actions"
    const val DIAGNOSTICS = "diagnostics"
    const val UPDATE = "update"
    const val AUTH = "login"
    const val SHOP = "member_plans"
    const val REDEEM = "member_offer"
    const val DNS_LOG = "connection_detail"
    const val SETTINGS = "vpn_settings"
}
