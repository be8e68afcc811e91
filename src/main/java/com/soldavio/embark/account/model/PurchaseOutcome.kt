package com.soldavio.embark.account.model

/** Outcome of a purchase. */
sealed class PurchaseOutcome {
    /** Order [orderNo] to be completed at [checkoutUrl]. */
    data class Redirect(val orderNo: String, val checkoutUrl: String) : PurchaseOutcome()

    /** Order [orderNo] not yet completed, with a [message] for the user. */
    data class Pending(val orderNo: String, val message: String) : PurchaseOutcome()

    /** Alipay order [orderNo] with its [qrContent]. */
    data class Alipay(val orderNo: String, val qrContent: String) : PurchaseOutcome()

    /** Purchase completed, resulting in [membership]. */
    data class Paid(val membership: Membership) : PurchaseOutcome()
}
