/*
 * Enumerates three payment states: paid, pending and closed.
 */
package com.soldavio.embark.account.model;

public enum PaymentCheck {
    PAID,
    PENDING,
    CLOSED
}
