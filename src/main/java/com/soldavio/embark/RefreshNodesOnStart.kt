/*
 * Loads the VPN node list into Compose state at startup. Session-cached nodes are shown first, so
 * the list is not blank while membership and session are refreshed and fresh nodes are fetched. If
 * the fetch returns nothing or fails, the cached snapshot is used again. Only when that is also
 * empty does the code choose between a subscription prompt and an error message.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.LocationItem

internal suspend fun refreshNodesOnStart(
    facade: AccountFacade,
    error: MutableState<String?>,
    needsSubscription: MutableState<Boolean>,
    availableNodes: MutableState<List<VpnNode>>,
    availableLocations: MutableState<List<LocationItem>>,
    selectedLocation: MutableState<LocationItem>,
    loading: MutableState<Boolean>,
    sessionTick: MutableIntState,
) {
    val member = facade.member
    val sessionStore = facade.sessionStore
    error.value = null
    needsSubscription.value = false
    val cached = sessionStore.cachedNodes
    // Cached nodes are shown right away and the spinner is skipped; loading stays true only when
    // there is nothing to show yet.
    if (cached.isNotEmpty()) {
        applyNodesToUi(facade, availableNodes, availableLocations, selectedLocation, cached)
        loading.value = false
    } else {
        loading.value = true
    }
    // Both refreshes finish before listNodes runs, and the membership checks below also come after
    // them.
    facade.refreshMembership()
    refreshSession(sessionTick)
    member.listNodes()
        .onSuccess { nodes ->
            if (nodes.isNotEmpty()) {
                applyNodesToUi(facade, availableNodes, availableLocations, selectedLocation, nodes)
                needsSubscription.value = false
                error.value = null
            } else {
                // The store is read again instead of reusing cached, so any nodes stored after the
                // first read are used.
                val snapshot = sessionStore.cachedNodes
                if (snapshot.isNotEmpty()) {
                    applyNodesToUi(facade, availableNodes, availableLocations, selectedLocation, snapshot)
                    needsSubscription.value = false
                    error.value = null
                } else {
                    // With an empty list and no cache, the subscription prompt appears only when
                    // membership time is invalid; otherwise no error is set.
                    needsSubscription.value = !member.currentMembership().isTimeValid()
                }
            }
            loading.value = false
        }
        .onFailure { throwable ->
            val snapshot = sessionStore.cachedNodes
            if (snapshot.isNotEmpty()) {
                applyNodesToUi(facade, availableNodes, availableLocations, selectedLocation, snapshot)
                needsSubscription.value = false
            } else {
                // With no cache, an expired membership is shown as a subscription prompt, while a
                // valid one shows the exception message or a fixed fallback text.
                if (!member.currentMembership().isTimeValid()) {
                    needsSubscription.value = true
                } else {
                    error.value = throwable.message ?: "节点加载失败"
                }
            }
            // Loading is cleared whether the fetch succeeds or fails.
            loading.value = false
        }
}
