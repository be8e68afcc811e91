/*
 * Gives a disposable effect result whose disposal does nothing.
 */
package com.soldavio.embark

import androidx.compose.runtime.DisposableEffectResult

class EmptyDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
