/*
 * Turns an expiry time into remaining-time text and a byte count into a GB or MB figure.
 */
package com.soldavio.embark.account.model

import android.text.format.DateUtils
import java.util.Locale

fun formatRemainingTime(now: Long, expiredAt: Long?): String? {
    if (expiredAt == null) {
        return null
    }
    val diff = expiredAt - now
    if (diff <= 0) {
        return null
    }
    // For a 3-day-5-hour gap the day branch shows 3; gaps under one hour fall through to the fixed
    // text.
    if (diff >= DateUtils.DAY_IN_MILLIS) {
        return "\u8fd8\u5269 " + diff / DateUtils.DAY_IN_MILLIS + " \u5929"
    }
    if (diff >= DateUtils.HOUR_IN_MILLIS) {
        return "\u8fd8\u5269 " + diff / DateUtils.HOUR_IN_MILLIS + " \u5c0f\u65f6"
    }
    return "\u5373\u5c06\u5230\u671f"
}

fun formatTrafficBytes(bytes: Long): String {
    // 1,610,612,736 bytes gives 1.50 GB, while 524,288,000 bytes stays below 1.0 and is shown as
    // 500 MB.
    val gb = bytes / 1073741824.0
    if (gb >= 1.0) {
        return String.format(Locale.CHINA, "%.2f GB", gb)
    }
    val mb = bytes / 1048576.0
    return String.format(Locale.CHINA, "%.0f MB", mb)
}
