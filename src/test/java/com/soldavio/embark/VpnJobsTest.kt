package com.soldavio.embark

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withClash
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.PurchaseOutcome
import com.github.kr328.clash.core.model.ProxySort
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

/** The VPN jobs from EmbarkActivity, against the PPanel and Clash stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class VpnJobsTest : EmbarkAppTest() {
    private lateinit var scenario: ActivityScenario<EmbarkActivity>

    @After
    fun stopVpn() {
        if (::scenario.isInitialized) scenario.close()
        androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().stopClashService()
    }

    /** A user who bought plan 2 (all three nodes), paid by the test, with [nodeId] chosen. */
    private fun subscribe(nodeId: String = "3"): AccountFacade = signUp().also { facade ->
        runBlocking {
            val outcome = facade.member.purchasePlan("2:1", 2L, "").getOrThrow() as PurchaseOutcome.Pending
            server.markPaid(outcome.orderNo)
        }
        facade.sessionStore.prefs.edit().putString("selected_location_id", nodeId).apply()
    }

    private fun launch() {
        scenario = ActivityScenario.launch(EmbarkActivity::class.java)
    }

    private fun click(text: String) {
        shows(text)
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    /** Waits for the app's consent request and answers it as the system dialog would. */
    private fun answerConsent(resultCode: Int) {
        lateinit var activity: EmbarkActivity
        scenario.onActivity { activity = it }
        compose.waitUntil(10_000) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, resultCode, null)
    }

    private fun selectedNode() = runBlocking { withClash { queryProxyGroup("高级版", ProxySort.Default).now } }

    @Test
    fun connectAsksConsentRefusedShowsErrorGivenStartsOnTheChosenNode() {
        subscribe()
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP_VPN"))
        launch()
        shows("高级版", substring = true)
        click("连接")
        shows("取消")
        answerConsent(Activity.RESULT_CANCELED)
        shows("需要授予 VPN 权限才能连接")
        shows("连接失败")
        click("连接")
        answerConsent(Activity.RESULT_OK)
        shows("已连接")
        assertTrue(Remote.broadcasts.isOpen)
        compose.waitUntil(5_000) { selectedNode() == "美国 01" }
    }
}
