/*
 * Shows a snackbar asking the user to log in first.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState

internal suspend fun showLoginRequired(snackbar: SnackbarHostState) {
    snackbar.showSnackbar("请先登录")
}
