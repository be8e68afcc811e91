/*
 * One function object serves two roles, chosen by which constructor built it: kind 0 registers an
 * app lifecycle observer and returns a disposable for it, and kind 1 dispatches locations screen
 * events. The two kinds share fields whose meaning depends on the kind, and each constructor fills
 * them in its own order, so every cast in invoke must match that constructor's mapping. The
 * locations route builds a kind 1 instance for each event it receives.
 */
package com.soldavio.embark

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.screen.locations.LocationsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Two lambdas of the app screen sharing one class: kind 0 registers the lifecycle observer
 * for a DisposableEffect, kind 1 handles [LocationsEvent]s.
 */
class LifecycleEffectAndLocationsEvents : (Any?) -> Any? {
    /**
     * Chosen by the constructor: 0 builds the lifecycle-observer effect, 1 handles events. Every
     * cast in invoke depends on it.
     */
    private val kind: Int
    /**
     * Holds a LifecycleOwner (possibly null) for kind 0 and the pending main tab state for kind
     * 1. Only the matching branch may cast it.
     */
    val ownerOrTabState: Any?
    val scope: CoroutineScope
    /**
     * Used by both kinds: passed to the observer in kind 0, and used for preferences, proxy names
     * and switching in kind 1.
     */
    val facade: AccountFacade
    /**
     * Kind 0: the payment-checking flag. Kind 1: the search query text.
     */
    val paymentOrQueryState: MutableState<*>
    val snackbarHostState: SnackbarHostState
    /**
     * Kind 0: the session tick given to the observer. Kind 1: the reload counter that Retry
     * increments.
     */
    val sessionTickOrReload: MutableIntState
    /**
     * Kind 0: the node list. Kind 1: the location list.
     */
    val nodesOrLocationsState: MutableState<*>
    /**
     * Kind 0: the location list. Kind 1: the selected location.
     */
    val locationsOrSelectionState: MutableState<*>
    /**
     * Kind 0: the selected location. Kind 1: the node list.
     */
    val selectionOrNodesState: MutableState<*>
    val controller: NavHostController
    /**
     * Kind 0: the current tab. Kind 1: the Clash running flag.
     */
    val tabOrRunningState: MutableState<*>

    /**
     * Builds kind 1. The parameter order differs from the field names: locationsState goes to
     * nodesOrLocationsState and nodesState to selectionOrNodesState.
     */
    constructor(scope: CoroutineScope, controller: NavHostController, queryState: MutableState<String>, locationsState: MutableState<List<LocationItem>>, facade: AccountFacade, selectedLocationState: MutableState<LocationItem>, nodesState: MutableState<List<VpnNode>>, snackbarHostState: SnackbarHostState, clashRunning: MutableState<*>, reloadTick: MutableIntState, pendingMainTab: MutableState<*>) {
        this.kind = 1
        this.scope = scope
        this.controller = controller
        this.paymentOrQueryState = queryState
        this.nodesOrLocationsState = locationsState
        this.facade = facade
        this.locationsOrSelectionState = selectedLocationState
        this.selectionOrNodesState = nodesState
        this.snackbarHostState = snackbarHostState
        this.tabOrRunningState = clashRunning
        this.sessionTickOrReload = reloadTick
        this.ownerOrTabState = pendingMainTab
    }

    /**
     * Builds kind 0; with a null owner, invoke registers nothing.
     */
    constructor(owner: LifecycleOwner?, scope: CoroutineScope, facade: AccountFacade, checkingPayment: MutableState<Boolean>, snackbarHostState: SnackbarHostState, sessionTick: MutableIntState, nodesState: MutableState<List<VpnNode>>, locationsState: MutableState<List<LocationItem>>, selectedLocationState: MutableState<LocationItem>, controller: NavHostController, currentTab: MutableState<*>) {
        this.kind = 0
        this.ownerOrTabState = owner
        this.scope = scope
        this.facade = facade
        this.paymentOrQueryState = checkingPayment
        this.snackbarHostState = snackbarHostState
        this.sessionTickOrReload = sessionTick
        this.nodesOrLocationsState = nodesState
        this.locationsOrSelectionState = locationsState
        this.selectionOrNodesState = selectedLocationState
        this.controller = controller
        this.tabOrRunningState = currentTab
    }

    /**
     * Kind 0 ignores arg and returns a disposable; kind 1 requires a LocationsEvent and returns
     * Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // Any kind other than 0 takes the event branch; the constructors only ever set 0 or 1.
        when (kind) {
            0 -> {
                val lifecycleOwner = ownerOrTabState as LifecycleOwner?
                if (lifecycleOwner == null) {
                    // No observer is added when there is no owner.
                    return EmptyDisposable()
                }
                // In this kind the fields hold the payment flag, nodes, locations, selection and tab.
                @Suppress("UNCHECKED_CAST")
                val observer = embarkAppLifecycleObserver(snackbarHostState, paymentOrQueryState as MutableState<Boolean>, nodesOrLocationsState as MutableState<List<VpnNode>>, locationsOrSelectionState as MutableState<List<LocationItem>>, selectionOrNodesState as MutableState<LocationItem>, tabOrRunningState as MutableState<EmbarkTab>, sessionTickOrReload, controller, facade, scope)
                // A new observer is built on each call, and that same instance is handed to the
                // dispose result below.
                lifecycleOwner.lifecycle.addObserver(observer)
                // Receives the same owner and observer that were just registered, so it refers to
                // exactly this registration.
                return LifecycleObserverDisposable(lifecycleOwner, observer)
            }
            else -> {
                // An arg that is not a LocationsEvent throws ClassCastException here.
                val event = arg as LocationsEvent
                @Suppress("UNCHECKED_CAST")
                val queryState = paymentOrQueryState as MutableState<String>
                @Suppress("UNCHECKED_CAST")
                val locationsState = nodesOrLocationsState as MutableState<List<LocationItem>>
                @Suppress("UNCHECKED_CAST")
                val selectedLocationState = locationsOrSelectionState as MutableState<LocationItem>
                when (event) {
                    is LocationsEvent.QueryChanged -> queryState.value = event.value
                    is LocationsEvent.Select -> {
                        // An unknown id leaves the selection and the stored preference unchanged.
                        // The proxy name, launch and back navigation still run.
                        val item = locationsState.value.firstOrNull { it.id == event.id }
                        if (item != null) {
                            selectedLocationState.value = item
                            // apply() writes asynchronously, so the stored id may lag briefly
                            // behind the in-memory selection.
                            facade.sessionStore.prefs.edit()
                                .putString("selected_location_id", item.id).apply()
                        }
                        // Read before launching, so the coroutine uses the name as of this
                        // selection, not a later one.
                        @Suppress("UNCHECKED_CAST")
                        val proxyName = selectedProxyName(facade, selectedLocationState, selectionOrNodesState as MutableState<List<VpnNode>>)
                        // launch returns at once; the coroutine uses the captured proxyName and
                        // the Clash running flag held in tabOrRunningState.
                        @Suppress("UNCHECKED_CAST")
                        scope.launch { switchProxy(tabOrRunningState as MutableState<Boolean>, facade, proxyName, snackbarHostState) }
                        // Runs at once, without waiting for the launched work.
                        controller.popBackStack()
                    }
                    // Back only leaves the screen and changes no state.
                    LocationsEvent.Back -> controller.popBackStack()
                    // Any change of this counter is what readers react to, so only the increment
                    // matters, not its value.
                    LocationsEvent.Retry -> sessionTickOrReload.intValue = sessionTickOrReload.intValue + 1
                    LocationsEvent.OpenSubscribe -> {
                        // The locations entry is removed first, so subscribe navigation starts
                        // from the entry beneath it.
                        controller.popBackStack()
                        // In kind 1, ownerOrTabState holds the pending main tab, which the
                        // subscribe navigation receives.
                        @Suppress("UNCHECKED_CAST")
                        navigateSubscribe(controller, ownerOrTabState as MutableState<EmbarkTab>)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // Kind 1 always returns Unit.
                return Unit
            }
        }
    }
}
