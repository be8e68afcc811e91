/*
 * Checks EmbarkActivity's first screen in both sign-in states, then walks every route of its
 * navigation graph and waits on each for a text that screen shows. The logged-in cases sign up
 * through the facade before launching, so the activity starts with a session. The route walk hosts
 * the graph through hostGraph to get a controller it can navigate.
 */
package com.soldavio.embark

import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** EmbarkActivity against the PPanel stand-in: its first screen, and every route of its nav graph. */
@RunWith(RobolectricTestRunner::class)
class EmbarkActivityTest : EmbarkAppTest() {
    @Test
    fun opensOnboardingWhenLoggedOut() {
        launch().use {
            shows("一键连接")
        }
    }

    @Test
    fun opensMainTabsWhenLoggedIn() {
        // Signing up before launch leaves a session behind, so the activity opens on the main
        // tabs.
        signUp()
        launch().use {
            shows("首页")
            shows("订阅")
            shows("设置")
            shows("未连接")
        }
    }

    @Test
    fun eachRouteOpensItsScreen() {
        signUp()
        val scenario = launch()
        // The activity's own graph, hosted with a handle on its controller.
        val nav = hostGraph(scenario, "onboarding", loggedIn = true, memberTimeActive = true)
        val screens = listOf(
            "onboarding" to "一键连接",
            "login" to "登录账户",
            "register_email" to "注册账户",
            "main" to "首页",
            "locations" to "选择节点",
            "connection_detail" to "连接详情",
            "member_offer" to "会员优惠",
            "member_plans" to "选择套餐",
            "member_checkout/1%3A1" to "确认订单",
            "vpn_settings" to "VPN 设置",
            "announcements" to "公告",
            "announcement/1" to "公告详情",
            "help" to "获取帮助",
            "report_bug" to "报告标题",
            "tickets" to "我的工单",
            "ticket/1" to "工单详情",
            "legal/%E6%9C%8D%E5%8A%A1%E6%9D%A1%E6%AC%BE" to "服务条款",
            "referral" to "推荐有奖",
            "account" to "我的账户",
            "change_password" to "修改密码",
            "support" to "我的工单",
            "upload" to "报告标题",
            "account_actions" to "我的账户",
            "diagnostics" to "VPN：未连接",
            "purchase/1%3A1" to "确认订单",
            "update" to "当前版本 1.0（${updateArchLabel()}）",
        )
        // Each route is navigated from the one before it, so the back stack grows as the loop
        // runs. runOnIdle calls navigate on the UI thread once compose is idle.
        for ((route, text) in screens) {
            compose.runOnIdle { nav.navigate(route) }
            shows(text)
        }
        // Closed here by hand. stopServer would close it anyway, because launch records every
        // scenario.
        scenario.close()
    }
}
