// Stand-in (stubs/): the app's entry points into the Clash service, written from the app's calls. The
// service runs in this process: starting it loads the active profile into the core.
package com.github.kr328.clash.util

import android.content.Context
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.ProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> withClash(block: suspend Clash.() -> T): T = withContext(Dispatchers.IO) { Clash.block() }

suspend fun <T> withProfile(block: suspend ProfileManager.() -> T): T =
    withContext(Dispatchers.IO) { ProfileManager.of(Global.application).block() }

/** Starts the service on the active profile; without a loadable one it reports a stop with the cause. */
fun Context.startClashService() {
    if (Remote.broadcasts.isOpen) return
    // The app's function starts a foreground service and can return a VPN-permission intent; this
    // one loads the config directly and returns nothing.
    val failure = runCatching {
        val active = ProfileManager.of(this).queryActive() ?: throw IllegalStateException("未选择订阅配置")
        Clash.load(ProfileManager.configFile(this, active.uuid).readText())
    }.exceptionOrNull()
    if (failure != null) {
        Remote.broadcasts.stopped(failure.message ?: failure.toString())
        return
    }
    Remote.broadcasts.profileLoaded()
    Remote.broadcasts.started()
}

fun Context.stopClashService() {
    if (!Remote.broadcasts.isOpen) return
    Clash.unload()
    Remote.broadcasts.stopped(null)
}
