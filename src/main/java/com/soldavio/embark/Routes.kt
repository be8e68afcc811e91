package com.soldavio.embark

/** Route names that both the nav graph and the screens name. */
object Routes {
    const val ACCOUNT = "account"
    const val REFERRAL = "referral"
}
