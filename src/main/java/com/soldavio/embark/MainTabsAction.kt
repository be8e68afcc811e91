/*
 * Small private setters that write fixed values into Compose MutableState holders: the Home tab,
 * null, true or false.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import com.soldavio.embark.ui.component.EmbarkTab

private fun selectHomeTab(tab: MutableState<EmbarkTab>) {
    tab.value = EmbarkTab.Home
}

/**
 * Generic over T, so any nullable state can be cleared with one helper.
 */
private fun <T> clearMainTabsState(state: MutableState<T?>) {
    state.value = null
}

private fun hideMainTabsState(state: MutableState<Boolean>) {
    state.value = false
}

private fun showMainTabsState(state: MutableState<Boolean>) {
    state.value = true
}

private fun dismissMainTabsState(state: MutableState<Boolean>) {
    state.value = false
}
