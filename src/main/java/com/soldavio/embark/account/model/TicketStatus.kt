package com.soldavio.embark.account.model

/**
 * Status of a [SupportTicket] with its panel [code]; closing a ticket sends code 4.
 */
enum class TicketStatus(val code: Int, val label: String) {
    Pending(1, "待处理"),
    Replied(2, "已回复"),
    WAITING_TEMPLATE(3, "处理中"),
    Closed(4, "已关闭"),
}
