/*
 * Sets publicIp to "-" when the service is not running; otherwise it uses the controller's answer,
 * queried on the IO dispatcher.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import com.soldavio.embark.vpn.EmbarkVpnController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pollPublicIp(
    clashRunning: MutableState<Boolean>,
        publicIp: MutableState<String>,
) {
    if (!clashRunning.value) {
        publicIp.value = "-"
        return
    }

    val ipStr = withContext(Dispatchers.IO) { EmbarkVpnController.queryPublicIp() }
    // A null answer keeps the previous value.
    publicIp.value = ipStr ?: publicIp.value
}
