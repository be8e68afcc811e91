package com.soldavio.embark

/** Route names that both the nav graph and the screens name. */
object Routes {
    const val ACCOUNT = "account"
    const val REFERRAL = "referral"
    const val AUTH = "login"
    const val SHOP = "member_plans"
    const val REDEEM = "member_offer"
    const val DNS_LOG = "connection_detail"
    const val SETTINGS = "vpn_settings"
}
