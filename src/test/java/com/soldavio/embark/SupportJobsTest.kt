/*
 * Exercises the support screens reached from settings: announcements and their popup, help links,
 * legal pages in a WebView, bug reports and ticket threads. Most tests sign up, launch and open
 * settings through openSettings, then click through the screens. Outside effects are checked where
 * they land. Started intents are read from the Robolectric application shadow, WebView URLs are
 * found by walking the activity's view tree, and dismissals are read from session preferences.
 * Ticket replies are fed in by the server during a test, and the Compose main clock is advanced so
 * that the screen's refetch picks them up.
 */
package com.soldavio.embark

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldavio.embark.account.AccountFacade
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support jobs (announcements, help, legal pages, bug reports, tickets) from EmbarkActivity on the stand-in. */
// A phone-sized screen, so the settings page shows all its rows.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class SupportJobsTest : EmbarkAppTest() {
    /**
     * The caller owns the returned scenario and closes it, in these tests through use.
     */
    private fun openSettings(): ActivityScenario<EmbarkActivity> {
        signUp()
        val scenario = launch()
        click("设置")
        return scenario
    }

    /**
     * onFirst picks one node when more than one carries the back description.
     */
    private fun back() = compose.onAllNodesWithContentDescription("返回").onFirst().performClick()

    private fun input(field: String, text: String) = compose.onAllNodesWithText(field).onFirst().performTextInput(text)

    /**
     * Waits up to 15 s until no node shows the text, for dialogs and screens that close after
     * recomposition.
     */
    private fun gone(text: String) = compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Each call takes the next intent the app started from Robolectric's record, so consecutive
     * calls see consecutive launches.
     */
    private fun nextView(): Intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity

    /**
     * Polls the activity's view tree until a WebView reports a URL; waitUntil fails the test if
     * none appears within 15 s.
     */
    private fun shownUrl(scenario: ActivityScenario<EmbarkActivity>): String? {
        var url: String? = null
        compose.waitUntil(15_000) { scenario.onActivity { url = it.window.decorView.webView()?.url }; url != null }
        return url
    }

    /**
     * A depth-first search that checks this view and then each child in order, returning the first
     * WebView found.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    @Test
    fun popupAnnouncementStaysDismissed() {
        val facade = signUp()
        // The popup shows while member time is active.
        subscribe(facade)
        runBlocking { facade.refreshMembership() }
        launch().use {
            shows("春节活动")
            shows("新用户使用优惠码 WELCOME10 享九折。")
            click("知道了")
            gone("知道了")
        }
        // The dismissal outlives the first scenario: announcement id 2 is stored in
        // dismissed_announcements, so the second launch lists it with no dismiss button.
        assertEquals(setOf("2"), facade.sessionStore.prefs.getStringSet("dismissed_announcements", null))
        launch().use {
            click("设置")
            click("公告")
            shows("春节活动")
            compose.onAllNodesWithText("知道了").assertCountEquals(0)
        }
    }

    @Test
    fun announcementListRetriesAndOpensDetail() {
        openSettings().use {
            // The server goes down only after settings is open, so only the announcement load
            // fails.
            server.stop()
            click("公告")
            shows("重试")
            server.start(port)
            click("重试")
            shows("维护通知")
            click("春节活动")
            shows("公告详情")
            shows("新用户使用优惠码 WELCOME10 享九折。")
            back()
            shows("维护通知")
            back()
            shows("获取帮助")
        }
    }

    @Test
    fun helpOpensGuideMailReportAndLegalPages() {
        openSettings().use { scenario ->
            click("获取帮助")
            click("使用指南")
            // The guide and the support contact leave the app: one as a URL intent, the other as
            // an ACTION_VIEW intent with a mailto URI.
            assertEquals("https://app.example/docs", nextView().dataString)
            click("联系客服")
            nextView().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("mailto", it.data!!.scheme) }
            click("隐私政策")
            // Legal pages load inside the activity, so the URL is read from its WebView rather
            // than from a started intent.
            assertEquals("https://app.example/privacy-policy", shownUrl(scenario))
            back()
            click("服务条款")
            assertEquals("https://app.example/terms-of-service", shownUrl(scenario))
            back()
            click("发现 app 的问题？告诉我们，我们将予以解决。")
            shows("报告错误")
        }
    }

    @Test
    fun bugReportBecomesTicketAndBadLengthsAreRefused() {
        openSettings().use {
            click("获取帮助")
            click("发现 app 的问题？告诉我们，我们将予以解决。")
            input("报告标题", "a")
            input("问题说明", "太短")
            // A 1-character title and a 2-character description keep submit disabled.
            compose.onAllNodesWithText("提交错误报告").onFirst().assertIsNotEnabled()
            // performTextInput appends. The title becomes a plus 120 x, which is 121 characters
            // and one past the limit. The description becomes 2 + 8 = 10 characters, the minimum.
            input("报告标题", "x".repeat(120))
            input("问题说明", "，连接后没有网络")
            click("提交错误报告")
            shows("标题需为 2 到 120 个字符")
            // Replacing the 121-character title with a valid one lets the same report go through
            // as a ticket.
            compose.onAllNodesWithText("a" + "x".repeat(120)).onFirst().performTextReplacement("连不上")
            click("提交错误报告")
            shows("我的工单")
            shows("连不上")
        }
    }

    @Test
    fun ticketOpensRepliesClosesAndPicksUpAnswers() {
        openSettings().use {
            // The ticket is created through the singleton facade the activity uses, so the report
            // list shows it.
            runBlocking { AccountFacade.instance!!.member.createTicket("连不上", "连接后没有网络，请帮忙看看").getOrThrow() }
            click("获取帮助")
            click("发现 app 的问题？告诉我们，我们将予以解决。")
            click("报告列表")
            click("连不上")
            shows("工单详情")
            shows("连接后没有网络，请帮忙看看")
            input("输入回复…", "日本节点也不行")
            click("发送")
            shows("日本节点也不行")
            server.supportReply("请切换到香港节点再试")
            // supportReply adds a staff answer on the server, and 31 s on the Compose clock lets
            // the open detail screen fetch again and show it.
            compose.mainClock.advanceTimeBy(31_000)
            shows("请切换到香港节点再试")
            click("关闭工单")
            // The first click opens a confirmation, and the last node with that text is its
            // confirm button.
            compose.onAllNodesWithText("关闭工单").onLast().performClick()
            shows("工单已关闭，如有新问题请新建工单。")
            back()
            click("＋ 新建工单")
            shows("报告错误")
        }
    }

    @Test
    fun ticketWaitingForATemplateIsFetchedAgainAfterFiveSeconds() {
        openSettings().use {
            runBlocking { AccountFacade.instance!!.member.createTicket("连不上", "连接后没有网络，请帮忙看看").getOrThrow() }
            // A reply with status 3 puts the ticket into the waiting state that the detail screen
            // refetches after a short delay.
            server.supportReply("正在生成配置模板", status = 3)
            click("获取帮助")
            click("发现 app 的问题？告诉我们，我们将予以解决。")
            click("报告列表")
            click("连不上")
            shows("正在生成配置模板")
            server.supportReply("模板已生成，请重新导入")
            // 6 s is enough here, compared with the 31 s needed to pick up an ordinary reply.
            compose.mainClock.advanceTimeBy(6_000)
            shows("模板已生成，请重新导入")
        }
    }
}
