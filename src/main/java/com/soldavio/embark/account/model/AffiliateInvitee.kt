/*
 * One referred user, with a preformatted registration label and an enabled flag.
 */
package com.soldavio.embark.account.model

data class AffiliateInvitee(
    val identifier: String,
    val registeredAtLabel: String,
    val enabled: Boolean,
)
