// Stand-in (stubs/): the Clash core's traffic figures, written from the app's calls.
// A byte count travels as 32 bits: a 2-bit unit (0 bytes, 1 KiB, 2 MiB, 3 GiB) above a 30-bit amount.
package com.github.kr328.clash.core.util

import java.util.Locale

private const val AMOUNT_MASK = 0x3FFF_FFFFL

/** Packs [bytes] into 32 bits, in the smallest unit whose amount fits 30 bits. */
fun packTraffic(bytes: Long): Long {
    var unit = 0
    while (unit < 3 && (bytes ushr (10 * unit)) > AMOUNT_MASK) unit++
    return (unit.toLong() shl 30) or ((bytes ushr (10 * unit)) and AMOUNT_MASK)
}

/** Byte count of one packed 32-bit figure. */
fun scaleTraffic(packed: Long): Long = (packed and AMOUNT_MASK) shl (10 * ((packed ushr 30) and 3L).toInt())

/** "512 Bytes", "1.50 KiB", "2.00 MiB", "3.25 GiB". */
fun trafficString(bytes: Long): String {
    if (bytes < 1024) return "$bytes Bytes"
    val units = listOf("KiB", "MiB", "GiB")
    var value = bytes / 1024.0
    var unit = 0
    while (value >= 1024 && unit < units.lastIndex) {
        value /= 1024
        unit++
    }
    return String.format(Locale.ROOT, "%.2f %s", value, units[unit])
}
