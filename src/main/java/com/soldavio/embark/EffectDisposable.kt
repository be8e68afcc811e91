package com.soldavio.embark

import androidx.compose.runtime.DisposableEffectResult
import com.github.kr328.clash.remote.Broadcasts
import com.github.kr328.clash.remote.Remote

/** Detaches [observer] from the remote broadcasts when the effect is disposed. */
class EffectDisposable(
    private val observer: Broadcasts.Observer,
) : DisposableEffectResult {
    /**
     * Removes by the same object that was registered, so that awaiter entry goes.
     */
    override fun dispose() {
        Remote.broadcasts.awaiters.remove(observer)
    }
}
