// Stand-in (stubs/): the app-side end of the Clash service, written from the app's calls.
package com.github.kr328.clash.remote

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object Remote {
    val broadcasts = Broadcasts()
}

/** Service events, handed to every registered observer and state listener on the calling thread. */
class Broadcasts {
    interface Observer {
        fun onServiceRecreated()
        fun onStarted()
        fun onStopped(cause: String?)
        fun onProfileChanged()
        fun onProfileUpdateCompleted(uuid: UUID?)
        fun onProfileUpdateFailed(uuid: UUID?, reason: String?)
        fun onProfileLoaded()
    }

    val awaiters: MutableList<Observer> = CopyOnWriteArrayList()
    private val stateListeners = CopyOnWriteArrayList<(Boolean) -> Unit>()

    /** Whether the service is running. */
    @Volatile
    var isOpen: Boolean = false
        private set

    fun addStateListener(listener: (Boolean) -> Unit) {
        stateListeners.add(listener)
    }

    fun removeStateListener(listener: (Boolean) -> Unit) {
        stateListeners.remove(listener)
    }

    internal fun started() {
        isOpen = true
        awaiters.forEach { it.onStarted() }
        stateListeners.forEach { it(true) }
    }

    internal fun stopped(cause: String?) {
        isOpen = false
        awaiters.forEach { it.onStopped(cause) }
        stateListeners.forEach { it(false) }
    }

    internal fun profileChanged() = awaiters.forEach { it.onProfileChanged() }

    internal fun profileLoaded() = awaiters.forEach { it.onProfileLoaded() }

    internal fun profileUpdated(uuid: UUID, error: String?) = awaiters.forEach {
        if (error == null) it.onProfileUpdateCompleted(uuid) else it.onProfileUpdateFailed(uuid, error)
    }
}
