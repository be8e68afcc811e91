/*
 * A single function object that plays one of two roles, set by the constructor that built it.
 * Built from the VPN states and an AccountFacade, invoking it creates a VpnBroadcastObserver, adds
 * it to Remote.broadcasts.awaiters and returns an EffectDisposable holding that observer. Built
 * from seven callbacks and the tab state, invoking it with a HomeEvent runs the matching callback
 * or switches the tab, then returns Unit. The fields are typed Any and reused by both roles, so
 * each role's casts in invoke hold only for the constructor that filled them.
 */
package com.soldavio.embark

import androidx.compose.runtime.MutableState
import com.github.kr328.clash.remote.Remote
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.screen.home.HomeEvent

/**
 * Two lambdas of the app screen sharing one class: kind 0 registers the broadcast observer
 * for a DisposableEffect, kind 1 handles [HomeEvent]s.
 */
class BroadcastEffectAndHomeEvents : (Any?) -> Any? {
    /**
     * Chosen by the constructor: 0 registers the broadcast observer, 1 dispatches home events.
     */
    private val kind: Int
    /** The VPN running flag for kind 0 and the selected tab for kind 1. */
    val runningOrTabState: MutableState<*>
    /**
     * An AccountFacade for kind 0 and the register callback for kind 1.
     */
    val facadeOrRegister: Any
    /**
     * These fields hold MutableStates for kind 0 and plain callbacks for kind 1. The casts in
     * invoke must follow the same split.
     */
    val onConnect: Any
    val onDisconnect: Any
    val onCancelConnect: Any
    val onOpenLocations: Any
    val onOpenDetail: Any
    val onLogin: Any

    /**
     * Kind 0 ignores the invoke argument. Its states fill the shared fields in the order
     * VpnBroadcastObserver takes them, so the positions of clashRunning through durationLabel must
     * not be swapped.
     */
    constructor(clashRunning: MutableState<Boolean>, facade: AccountFacade, vpnConnecting: MutableState<*>, vpnError: MutableState<*>, uploadLabel: MutableState<*>, downloadLabel: MutableState<*>, publicIp: MutableState<*>, durationLabel: MutableState<*>) {
        this.kind = 0
        this.runningOrTabState = clashRunning
        this.facadeOrRegister = facade
        this.onConnect = vpnConnecting
        this.onDisconnect = vpnError
        this.onCancelConnect = uploadLabel
        this.onOpenLocations = downloadLabel
        this.onOpenDetail = publicIp
        this.onLogin = durationLabel
    }

    /**
     * register goes into facadeOrRegister and the tab into runningOrTabState, the two fields that
     * kind 0 uses for the facade and the running flag.
     */
    constructor(connect: () -> Unit, disconnect: () -> Unit, cancelConnect: () -> Unit, openLocations: () -> Unit, openDetail: () -> Unit, login: () -> Unit, register: () -> Unit, tab: MutableState<EmbarkTab>) {
        this.kind = 1
        this.onConnect = connect
        this.onDisconnect = disconnect
        this.onCancelConnect = cancelConnect
        this.onOpenLocations = openLocations
        this.onOpenDetail = openDetail
        this.onLogin = login
        this.facadeOrRegister = register
        this.runningOrTabState = tab
    }

    override fun invoke(arg: Any?): Any? {
        // Only the two constructors set kind, so it is always 0 or 1, and every value other than 0
        // takes the event branch.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val observer = VpnBroadcastObserver(runningOrTabState as MutableState<Boolean>, facadeOrRegister as AccountFacade, onConnect as MutableState<Boolean>, onDisconnect as MutableState<String?>, onCancelConnect as MutableState<String>, onOpenLocations as MutableState<String>, onOpenDetail as MutableState<String>, onLogin as MutableState<String>)
                // The observer joins the shared awaiters list. The same instance is passed to the
                // dispose result.
                Remote.broadcasts.awaiters.add(observer)
                return EffectDisposable(observer)
            }
            else -> {
                // An argument that is not a HomeEvent fails this cast with ClassCastException
                // before any callback runs.
                val event = arg as HomeEvent
                // Events are matched with ==, so each case relies on a single shared instance or
                // value equality.
                if (event == HomeEvent.Connect.INSTANCE) {
                    (onConnect as Function0<*>).invoke()
                } else if (event == HomeEvent.Disconnect.INSTANCE) {
                    (onDisconnect as Function0<*>).invoke()
                } else if (event == HomeEvent.CancelConnect.INSTANCE) {
                    (onCancelConnect as Function0<*>).invoke()
                } else if (event == HomeEvent.OpenLocations.INSTANCE) {
                    (onOpenLocations as Function0<*>).invoke()
                } else if (event == HomeEvent.OpenConnectionDetail.INSTANCE) {
                    (onOpenDetail as Function0<*>).invoke()
                } else if (event == HomeEvent.Login.INSTANCE) {
                    (onLogin as Function0<*>).invoke()
                } else if (event == HomeEvent.Register.INSTANCE) {
                    (facadeOrRegister as Function0<*>).invoke()
                } else if (event == HomeEvent.Subscribe.INSTANCE || event == HomeEvent.OpenMembership.INSTANCE) {
                    // Both subscribe and membership events only switch the tab; no callback runs.
                    @Suppress("UNCHECKED_CAST")
                    (runningOrTabState as MutableState<EmbarkTab>).value = EmbarkTab.Subscribe
                } else {
                    // Any event not listed above fails loudly instead of being ignored.
                    throw NoWhenBranchMatchedException()
                }
                // Every handled event returns Unit, whatever the called callback returned.
                return Unit
            }
        }
    }
}
