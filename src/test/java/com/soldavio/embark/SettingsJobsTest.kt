/*
 * Drives the settings tab of a launched activity with Compose UI checks, after accounts, orders
 * and referrals are set up through the facade against the local panel server. Each test runs its
 * steps in order. A click is followed by a `shows` wait on text that only the destination screen
 * has, so the next click never lands on the previous screen. Back between checks returns to the
 * settings list the next step expects.
 */
package com.soldavio.embark

import android.content.ClipboardManager
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 10: the settings tab, account screen, referral and VPN settings, from EmbarkActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SettingsJobsTest : EmbarkAppTest() {
    @Test
    fun settingsRowsOpenTheirPlaces() {
        signUp()
        launch().use { scenario ->
            click("设置")
            // Each pair is a settings row and a text found only on the screen it opens. Back after
            // each check brings the settings list back, so the next row can be clicked.
            for ((row, text) in listOf(
                "VPN 设置" to "快速连接", "我的账户" to "退出登录", "推荐有奖" to "邀请码", "公告" to "维护通知", "获取帮助" to "使用指南",
            )) {
                click(row)
                shows(text)
                back(scenario)
            }
        }
    }

    @Test
    fun settingsLoggedOutOffersLoginAndRegister() {
        launch().use { scenario ->
            hostGraph(scenario, "main", loggedIn = false)
            click("设置")
            shows("注册或登录启航")
            click("登录")
            shows("登录账户")
            back(scenario)
            click("注册")
            shows("注册账户")
        }
    }

    @Test
    fun accountScreenShowsTheMembershipAndItsActionsWork() {
        val facade = signUp()
        subscribe(facade)
        // The membership is refreshed before launch, so the account screen reads an active paid
        // plan at once instead of waiting for a sync.
        runBlocking { facade.refreshMembership() }
        launch().use { scenario ->
            click("设置")
            click("我的账户")
            shows("ann@test.dev")
            shows("状态：有效")
            // The expiry line can appear after the status line, so the test waits up to 15 s for
            // any node containing it before it checks the remaining days.
            compose.waitUntil(15_000) {
                compose.onAllNodesWithText("到期：", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
            // single() fails if the remaining-days text is absent or shown twice.
            compose.onAllNodesWithText("还剩 29 天", substring = true).fetchSemanticsNodes().single()
            shows("流量：0 MB / 100.00 GB")
            click("修改密码")
            shows("确认新密码")
            back(scenario)
            click("套餐：基础版")
            shows("选择套餐")
        }
    }

    @Test
    fun referralShowsCodeInviteesAndCopiesTheCode() {
        val facade = signUp()
        // ann's invite code is read first, then bob registers with it, then ann logs in again, so
        // the referral screen shows her view with one invitee.
        val code = runBlocking { facade.member.queryAffiliateInfo().getOrThrow().inviteCode }
        signUp("bob@test.dev", invite = code)
        runBlocking { facade.auth.login("ann@test.dev", "password1").getOrThrow() }
        launch().use {
            click("设置")
            click("推荐有奖")
            shows(code)
            shows("bo***@test.dev")
            shows("20%")
            click("复制")
            shows("邀请码已复制")
            // The copy is checked in the system clipboard itself, not only through the
            // confirmation text.
            val clipboard = context.getSystemService(ClipboardManager::class.java)!!
            assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        }
    }

    @Test
    fun referralFailureOffersRetryWhichReloads() {
        signUp()
        launch().use {
            click("设置")
            // The server is stopped only after the tab is open, so only the referral load fails.
            // The restart on the same port lets the retry reach it.
            server.stop()
            click("推荐有奖")
            shows("重试")
            server.start(port)
            click("重试")
            shows("邀请人数")
        }
    }

    @Test
    fun vpnSettingsShowTheLocationToggleAndOpenLocations() {
        val facade = signUp()
        subscribe(facade)
        runBlocking { facade.member.listNodes().getOrThrow() }
        launch().use {
            click("设置")
            click("VPN 设置")
            shows("自动选择")
            // The first two toggleable nodes on the VPN settings screen must start off and turn on
            // after one click each.
            val switches = compose.onAllNodes(isToggleable())
            switches[0].assertIsOff().performClick().assertIsOn()
            switches[1].assertIsOff().performClick().assertIsOn()
            click("协议")
            shows("高级能力后续对接 CMFA service")
            click("快速连接")
            shows("选择节点")
        }
    }
}
