/*
 * Shows a fixed snackbar message and suspends until the snackbar is dismissed.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState

internal suspend fun SnackbarHostState.showOpenExternalFailure() {
    showSnackbar("无法打开链接")
}
