/*
 * Walks the sign-in flows through the launched activity: onboarding pages, email registration with
 * an invite code, login, logout and password change. Accounts are prepared or checked through the
 * facade against the local panel server, before launch or after UI steps. The UI result is then
 * confirmed against stored state: the facade session, the session preferences and the Clash
 * service broadcasts. Most tests first register and log out, so the app starts on onboarding with
 * a known taken email and password.
 */
package com.soldavio.embark

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onAllNodesWithText
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.startClashService
import com.soldavio.embark.vpn.EmbarkVpnController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 6: onboarding, register by email, log in, log out and change password, from EmbarkActivity. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest : EmbarkAppTest() {
    @Test
    fun onboardingPagesThroughThenOpensRegisterLoginOrCloses() {
        launch().use { scenario ->
            shows("一键连接")
            // Swiping the first matching onboarding text to the left moves the pager to the next
            // page.
            compose.onAllNodesWithText("一键连接").onFirst().performTouchInput { swipeLeft() }
            shows("全球节点")
            click("注册")
            shows("注册账户")
            back(scenario)
            click("登录")
            shows("登录账户")
            back(scenario)
            // Close, logged out: login.
            compose.onNodeWithContentDescription("返回").performClick()
            shows("登录账户")
        }
    }

    @Test
    fun registerByEmailStoresTheSessionAndShowsMain() {
        val inviter = signUp("inviter@test.dev")
        val code = runBlocking { inviter.member.queryAffiliateInfo().getOrThrow().inviteCode }
        // The inviter logs out so the app launches with no session and starts on onboarding.
        inviter.logout()
        launch().use {
            click("注册")
            type("电子邮件", "bob@test.dev")
            type("密码（至少 8 位）", "password2")
            type("邀请码（选填）", code)
            click("注册")
            shows("首页")
            // The session the facade holds after the form is submitted belongs to the newly
            // registered email.
            assertEquals("bob@test.dev", facade().auth.session?.email)
            // The invite code reached the stand-in: the inviter has one registration.
            runBlocking { inviter.auth.login("inviter@test.dev", "password1").getOrThrow() }
            assertEquals(1L, runBlocking { inviter.member.queryAffiliateInfo().getOrThrow().referralCount })
        }
    }

    @Test
    fun registerRefusesBadFieldsAndATakenEmail() {
        // ann is registered and then logged out, so her email is taken but the app starts logged
        // out.
        signUp().logout()
        launch().use {
            click("注册")
            // The checks run in form order. An empty form and an email without @ both give the
            // email error. A valid email with a 5-character password gives the length error. Only
            // fully valid fields reach the server's taken-email refusal.
            click("注册")
            shows("请输入有效邮箱")
            type("电子邮件", "ann.test.dev")
            click("注册")
            shows("请输入有效邮箱")
            type("电子邮件", "ann@test.dev")
            type("密码（至少 8 位）", "short")
            click("注册")
            shows("密码至少 8 位")
            type("密码（至少 8 位）", "password2")
            click("注册")
            shows("该邮箱已注册，请直接登录")
            // Even the server-side refusal must leave no session behind.
            assertFalse(facade().isLoggedIn())
        }
    }

    @Test
    fun logInSyncsMembershipAndShowsMainTabs() {
        signUp().logout()
        launch().use {
            click("登录")
            type("电子邮件", "ann@test.dev")
            type("密码", "password1")
            click("登录")
            shows("首页")
            assertTrue(facade().isLoggedIn())
            // syncMembership ran: no plan, so main offers one.
            shows("订阅")
        }
    }

    @Test
    fun logInRefusesAWrongPasswordAndAnEmptyField() {
        signUp().logout()
        launch().use {
            click("登录")
            // An empty submission gets the same wrong-credentials message as a wrong password.
            click("登录")
            shows("邮箱或密码错误")
            type("电子邮件", "ann@test.dev")
            type("密码", "wrongpass1")
            click("登录")
            shows("邮箱或密码错误")
            assertFalse(facade().isLoggedIn())
        }
    }

    @Test
    fun logOutClearsTheSessionStopsTheVpnAndLeavesNoWayBack() {
        val facade = signUp()
        subscribe(facade)
        // Nodes are listed and the subscription applied before the Clash service starts, so logout
        // has a running tunnel whose broadcasts it must close.
        runBlocking {
            facade.member.listNodes().getOrThrow()
            EmbarkVpnController.applySubscription(facade.member.resolveSubscribeUrl().getOrThrow()).getOrThrow()
        }
        context.startClashService()
        assertTrue(Remote.broadcasts.isOpen)
        launch().use { scenario ->
            click("设置")
            click("我的账户")
            click("退出登录")
            shows("一键连接")
            assertFalse(facade.isLoggedIn())
            // Logout must also drop the cached node list from the session preferences.
            assertNull(facade.sessionStore.prefs.getString("cached_nodes_json", null))
            assertFalse(Remote.broadcasts.isOpen)
            click("登录")
            shows("登录账户")
            // The first Back leaves login for onboarding, and the second leaves onboarding.
            back(scenario)
            back(scenario)
            // Onboarding was the only screen left: Back leaves the app.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun changePasswordRefusesAShortOneThenChangesItOnTheServer() {
        signUp()
        launch().use {
            click("设置")
            click("我的账户")
            click("修改密码")
            type("新密码（至少 8 位）", "short")
            click("保存")
            shows("密码至少 8 位")
            type("新密码（至少 8 位）", "password9")
            type("确认新密码", "password9")
            // The visibility toggle shows the typed password.
            compose.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction() and hasText("新密码（至少 8 位）"))).performClick()
            shows("password9")
            click("保存")
            shows("密码已修改")
            shows("我的账户")
            // After saving, the old password must fail and the new one succeed on the server, not
            // just in the UI.
            val auth = facade().auth
            assertTrue(runBlocking { auth.login("ann@test.dev", "password1") }.isFailure)
            assertTrue(runBlocking { auth.login("ann@test.dev", "password9") }.isSuccess)
        }
    }
}
