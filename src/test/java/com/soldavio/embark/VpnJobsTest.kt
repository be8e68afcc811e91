/*
 * Tests connecting, disconnecting and switching VPN nodes from the launched activity against the
 * local panel server and the Clash core. Consent is controlled through ShadowVpnService.prepare.
 * When consent is required, the app's request is answered by delivering a result for the activity
 * it started. Tunnel state is read from Remote.broadcasts, the Clash proxy group selection and the
 * session store. Most tests first buy and pay for plan 2 and write a preferred node into
 * preferences before launch, so the first connect uses it. Every test ends with the activity
 * closed and the Clash service stopped.
 */
package com.soldavio.embark

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withClash
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.PurchaseOutcome
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowVpnService

/** The VPN jobs from EmbarkActivity, against the PPanel and Clash stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class VpnJobsTest : EmbarkAppTest() {
    /**
     * Set by open(). It is lateinit so that stopVpn can tell whether a test ever launched.
     */
    private lateinit var scenario: ActivityScenario<EmbarkActivity>

    /** Consent given on an earlier run: VpnService.prepare has nothing to ask. */
    @Before
    fun consentGiven() = ShadowVpnService.setPrepareResult(null)

    @After
    fun stopVpn() {
        // Closing the activity and stopping the service after each test keeps a running tunnel
        // from carrying into the next test.
        if (::scenario.isInitialized) scenario.close()
        context.stopClashService()
    }

    /** Buys plan 2 (all three nodes) for the signed-up user and has the test pay it; returns the order. */
    private fun buy(facade: AccountFacade): String = runBlocking {
        // Payment method 2 leaves the order pending, and the cast fails the test if the purchase
        // is settled at once. markPaid then settles it on the server.
        val outcome = facade.member.purchasePlan("2:1", 2L, "").getOrThrow() as PurchaseOutcome.Pending
        server.markPaid(outcome.orderNo)
        outcome.orderNo
    }

    /** A subscribed user with [nodeId] chosen, on Home once the app has synced the membership. */
    private fun launchSubscribed(nodeId: String = "3"): AccountFacade = signUp().also { facade ->
        buy(facade)
        // The preferred node id is written straight into preferences before launch, so the first
        // connect picks it.
        facade.sessionStore.prefs.edit().putString("selected_location_id", nodeId).apply()
        open()
        // Waiting for the plan name shows that the membership sync finished before the test clicks
        // Connect.
        shows("高级版", substring = true)
    }

    private fun open() {
        scenario = launch()
    }

    private fun activity(): EmbarkActivity {
        lateinit var activity: EmbarkActivity
        // The activity is captured inside onActivity, and the reference is read back after the
        // call returns.
        scenario.onActivity { activity = it }
        return activity
    }

    /** Makes VpnService.prepare ask for consent, as it does before the user first allows the VPN. */
    private fun needConsent() = ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP_VPN"))

    /** Waits for the app's consent request and answers it as the system dialog would. */
    private fun answerConsent(resultCode: Int) {
        val shadow = shadowOf(activity())
        // Waits until the consent intent has been started for a result, then delivers resultCode
        // for that same intent.
        compose.waitUntil(10_000) { shadow.peekNextStartedActivityForResult() != null }
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, resultCode, null)
    }

    /**
     * Reads the current selection of the proxy group named after the plan from the running Clash
     * core.
     */
    private fun selectedNode() = runBlocking { withClash { queryProxyGroup("高级版", ProxySort.Default).now } }

    @Test
    fun connectAsksConsentRefusedShowsErrorGivenStartsOnTheChosenNode() {
        launchSubscribed()
        needConsent()
        click("连接")
        shows("取消")
        // A refusal must show both the permission message and the failed state. The second connect
        // then asks again and is allowed.
        answerConsent(Activity.RESULT_CANCELED)
        shows("需要授予 VPN 权限才能连接")
        shows("连接失败")
        click("连接")
        answerConsent(Activity.RESULT_OK)
        shows("已连接")
        assertTrue(Remote.broadcasts.isOpen)
        // Node 3, chosen by launchSubscribed, must end up selected as 美国 01 in the running group.
        compose.waitUntil(15_000) { selectedNode() == "美国 01" }
    }

    @Test
    fun connectGateSendsToSubscribeOrLogin() {
        val facade = signUp()
        open()
        click("连接")
        shows("请先开通会员")
        shows("选择套餐")
        scenario.close()

        // 500L shl 30 is 500 × 2^30 bytes, 500 GiB recorded against the paid order, which leaves
        // the plan with no traffic, so connect leads to renewal.
        server.useTraffic(buy(facade), 500L shl 30)
        open()
        shows("流量已用完 · 点击续费")
        click("连接")
        shows("流量已用完，请续费")
        shows("选择套餐")

        scenario.close()
        open()
        // The logout happens after launch, so the screen is still up but the session is gone.
        // Connect must send to login and start nothing.
        facade.logout()
        click("连接")
        shows("请先登录")
        shows("登录账户")
        assertFalse(Remote.broadcasts.isOpen)
    }

    @Test
    fun disconnectAndCancelStopTheTunnel() {
        val facade = launchSubscribed()
        click("连接")
        shows("已连接")
        click("断开")
        shows("未连接")
        assertFalse(Remote.broadcasts.isOpen)
        assertNull(facade.sessionStore.getVpnConnectedAt())

        // Cancelled while the consent dialog is up: a late "allow" then starts nothing.
        needConsent()
        click("连接")
        compose.waitUntil(10_000) { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        // Cancel is clicked while the consent request is still pending, so the later OK must not
        // start the tunnel.
        click("取消")
        shows("未连接")
        answerConsent(Activity.RESULT_OK)
        shows("未连接")
        assertFalse(Remote.broadcasts.isOpen)
    }

    @Test
    @Config(instrumentedPackages = ["com.soldavio.embark"])
    fun aConnectStillPendingAfter45SecondsTimesOut() {
        launchSubscribed()
        needConsent()
        click("连接")
        compose.waitUntil(10_000) { shadowOf(activity()).peekNextStartedActivityForResult() != null }
        // 46 s is one second past the 45 s limit in the test name.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(46))
        shows("连接超时，请重试")
        shows("连接失败")
    }

    @Test
    fun homeShowsDurationAndTrafficUntilTheTunnelStops() {
        val facade = launchSubscribed()
        click("连接")
        shows("已连接")
        // 1536 bytes is 1.50 KiB and 3 shl 20 bytes is 3.00 MiB, the figures Home must print.
        Clash.countTraffic(upload = 1536, download = 3L shl 20)
        // Only the prefix 00:00:0 is matched, so any elapsed time under 10 s passes.
        shows("美国 01 · 00:00:0", substring = true)
        shows("↑1.50 KiB · ↓3.00 MiB", substring = true)
        assertNotNull(facade.sessionStore.getVpnConnectedAt())
        // Stopped by the service itself (consent revoked, another VPN): the observer resets Home.
        context.stopClashService()
        shows("未连接")
        assertNull(facade.sessionStore.getVpnConnectedAt())
    }

    @Test
    fun locationsSearchAndSelectSwitchesTheRunningTunnel() {
        // Starts on node 1. Its title on Home opens the location list used for the switch.
        val facade = launchSubscribed("1")
        click("连接")
        shows("已连接")
        click("香港 01")
        shows("选择节点")
        shows("自动选择")
        compose.onNode(hasSetTextAction()).performTextInput("美国")
        // Typing 美国 filters the list, and waiting for 日本 01 to disappear confirms the filter ran
        // before the click.
        compose.waitUntil(15_000) { compose.onAllNodesWithText("日本 01").fetchSemanticsNodes().isEmpty() }
        click("美国 01")
        shows("已切换：美国 01")
        // The choice is saved as node id 3 and must also change the running Clash group's
        // selection.
        assertEquals("3", facade.sessionStore.prefs.getString("selected_location_id", null))
        assertEquals("美国 01", selectedNode())
    }

    @Test
    fun locationsFallBackToTheCacheAndRetryReloads() {
        val facade = launchSubscribed()
        scenario.close()
        // With the server down, the list still shows the nodes the earlier launch cached. Once the
        // cache is emptied, only a retry with the server back restores them.
        server.stop()
        open()
        click("美国 01")
        shows("日本 01")
        scenario.close()
        facade.sessionStore.saveCachedNodes(emptyList())
        open()
        click("选择位置")
        shows("重试")
        server.start(port)
        click("重试")
        shows("日本 01")
    }

    @Test
    fun locationsWithoutSubscriptionOpenSubscribe() {
        signUp()
        open()
        click("选择位置")
        click("去订阅")
        shows("选择套餐")
    }

    @Test
    fun connectionDetailShowsTheTunnelAndDisconnects() {
        launchSubscribed()
        click("连接")
        shows("已连接")
        Clash.countTraffic(upload = 2048, download = 0)
        // The connection card is found as the clickable node that has no Text of its own.
        compose.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        shows("已连接且安全")
        shows("trojan")
        shows("127.0.0.1")
        // 2048 uploaded bytes show as 2.00 KiB.
        shows("2.00 KiB")
        click("美国 01")
        shows("选择节点")
        // Back from the node picker returns to the detail screen, whose disconnect button must
        // stop the tunnel.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click("断开连接")
        shows("未连接")
        assertFalse(Remote.broadcasts.isOpen)
    }
}
