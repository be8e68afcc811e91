package com.soldavio.embark

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.LocalContext
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.theme.EmbarkTheme
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** EmbarkActivity against the PPanel stand-in: its first screen, and every route of its nav graph. */
@RunWith(RobolectricTestRunner::class)
class EmbarkActivityTest : EmbarkStandInTest() {
    @Test
    fun opensOnboardingWhenLoggedOut() {
        ActivityScenario.launch(EmbarkActivity::class.java).use {
            shows("一键连接")
        }
    }

    @Test
    fun opensMainTabsWhenLoggedIn() {
        signUp()
        ActivityScenario.launch(EmbarkActivity::class.java).use {
            shows("首页")
            shows("订阅")
            shows("设置")
            shows("未连接")
        }
    }

    @Test
    fun eachRouteOpensItsScreen() {
        val facade = signUp()
        lateinit var nav: NavHostController
        val scenario = ActivityScenario.launch(EmbarkActivity::class.java)
        // The activity's own graph, hosted with a handle on its controller.
        scenario.onActivity { activity -> activity.setContent {
            val context = LocalContext.current
            nav = rememberNavController()
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
            val scope = rememberCoroutineScope()
            val tick = remember { mutableIntStateOf(0) }
            val nodes = remember { mutableStateOf(emptyList<VpnNode>()) }
            val locations = remember { mutableStateOf(emptyList<LocationItem>()) }
            val selected = remember { mutableStateOf(LocationItem("auto", "自动选择", null)) }
            val flags = List(3) { remember { mutableStateOf(false) } }
            val error = remember { mutableStateOf<String?>(null) }
            val labels = List(4) { remember { mutableStateOf("-") } }
            val startedAt = remember { mutableLongStateOf(0L) }
            val announcements = remember { mutableStateOf(emptyList<Announcement>()) }
            val snackbar = remember { SnackbarHostState() }
            val tab = remember { mutableStateOf(EmbarkTab.Home) }
            val membership = facade.member.currentMembership()
            EmbarkTheme {
                NavHost(nav, "onboarding") {
                    EmbarkAppNavGraph(
                        nav, true, scope, facade, tick, membership, false, context, launcher, nodes, locations,
                        selected, flags[0], flags[1], error, labels[0], labels[1], labels[2], labels[3], startedAt,
                        flags[2], announcements, snackbar, tab,
                    )
                }
            }
        } }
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
        )
        for ((route, text) in screens) {
            compose.runOnIdle { nav.navigate(route) }
            shows(text)
        }
        scenario.close()
    }
}
