/*
 * Drives the membership flows end to end on a tall 411 by 1000 dp screen: plan choice, the member
 * offer's buttons, checkout quotes and payment, and the pending-order check on resume. Each test
 * signs up and launches EmbarkActivity, and most reach their screen through hostGraph and direct
 * navigation. Order numbers are read from the facade's session store. The tests pay orders
 * themselves through server.markPaid, so both the paid and the unpaid outcomes are checked.
 */
package com.soldavio.embark

import android.app.Application
import org.robolectric.annotation.Config
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.PurchaseOutcome
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Plans, member offer, checkout and payment confirmation, through EmbarkActivity against the PPanel stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1000dp")
class MembershipJobsTest : EmbarkAppTest() {
    /**
     * Reads the preference key that holds the pending order number; null means no order is
     * pending.
     */
    private fun pendingOrder(facade: AccountFacade) = facade.sessionStore.prefs.getString("pending_order_no", null)

    private fun open(nav: NavHostController, route: String) = compose.runOnIdle { nav.navigate(route) }

    /**
     * Clicks the first node with this content description, which the tests use as the top bar's
     * back control.
     */
    private fun tapBack() = compose.onAllNodesWithContentDescription("返回").onFirst().performClick()

    /** Waits for [text] to show (or, with [shown] false, to go) once the app's payment polling ends. */
    private fun showsLater(text: String, shown: Boolean = true) {
        // Waits up to 20 seconds, longer than shows, with substring matching. With shown set to
        // false, it waits until no node has the text.
        compose.waitUntil(20_000) {
            compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() == shown
        }
    }

    @Test
    fun plansGroupedByPeriodChosenAndContinuedToCheckout() {
        signUp()
        launch().use { scenario ->
            val nav = hostGraph(scenario, "main", loggedIn = true)
            open(nav, "member_plans")
            // The shortest period's unit comes preselected with its plan.
            listOf("1 天", "1 个月", "1 年", "日卡").forEach(::shows)
            // tap waits for the chip to be enabled. Choosing it filters the list to that unit's
            // plans.
            tap("1 年")
            shows("年付版")
            tap("续费")
            shows("确认订单")
            shows("年付版")
            // The route argument arrives decoded, so the plan id reads 4:1.
            assertEquals("4:1", nav.currentBackStackEntry?.arguments?.getString("planId"))
            // The two backs pop checkout and then plans, returning to the main screen the graph
            // started on.
            tapBack()
            shows("选择套餐")
            tapBack()
            shows("首页")
        }
    }

    @Test
    fun memberOfferStartsPurchasesAndRestoresOnceTheTestPays() {
        val facade = signUp()
        launch().use { scenario ->
            val nav = hostGraph(scenario, "main", loggedIn = true)
            open(nav, "member_offer")
            shows("基础版")
            tap("开始试用")
            showsLater("Stripe 支付暂未在 App 内接入")
            // The trial leaves a pending order behind. Its number is kept so the next order can be
            // told apart from it.
            val trialOrder = pendingOrder(facade)!!
            tap("Add 60 days")
            // Waits until a different pending order has replaced the trial's.
            compose.waitUntil(10_000) { pendingOrder(facade).let { it != null && it != trialOrder } }
            // Unpaid, restoring finds nothing; once the test pays the order, it restores the nodes.
            server.markPaid(pendingOrder(facade)!!)
            tap("Restore purchases")
            showsLater("Purchases restored.")
            shows("首页")
            assertTrue(facade.member.currentMembership().isTimeValid())
            assertTrue(facade.sessionStore.getCachedNodes().isNotEmpty())
        }
    }

    @Test
    fun checkoutQuotesOnCouponAndMethodAndOpensThePaymentPage() {
        val facade = signUp()
        launch().use { scenario ->
            val nav = hostGraph(scenario, "main", loggedIn = true)
            // %3A encodes the colon of plan id 2:1.
            open(nav, "member_checkout/2%3A1")
            shows("高级版")
            shows("应付")
            // type replaces the coupon field each time: the first code is refused, and the second
            // shows a discount line.
            type("优惠券", "NOPE")
            showsLater("优惠券无效")
            type("优惠券", "WELCOME10")
            shows("-¥3")
            tap("支付宝")
            shows("¥27")
            tap("确认支付")
            showsLater("请完成支付，返回后将自动确认订阅")
            val orderNo = pendingOrder(facade)!!
            // Robolectric records the activities started from the application context. The next
            // one is the payment page, opened with the order's URL.
            val opened = shadowOf(context as Application).nextStartedActivity
            assertEquals("http://127.0.0.1:$port/pay/$orderNo", opened.dataString)
            // Opening the payment page does not pay, so membership stays invalid.
            assertTrue(!facade.member.currentMembership().isTimeValid())
        }
    }

    @Test
    fun checkoutWithoutMethodAndAClosedOrder() {
        val facade = signUp()
        // The order is placed and stored before launch, then closed, and payment methods are
        // turned off on the server. The activity therefore finds a closed order as it starts.
        val orderNo = runBlocking { (facade.member.purchasePlan("1:1", 2L, "").getOrThrow() as PurchaseOutcome.Pending).orderNo }
        facade.sessionStore.savePendingOrderNo(orderNo)
        server.closeOrder(orderNo)
        server.disablePaymentMethods()
        launch().use { scenario ->
            showsLater("订单已关闭，请重新购买")
            // The closed order's number has been dropped from the session store.
            assertNull(pendingOrder(facade))
            val nav = hostGraph(scenario, "main", loggedIn = true)
            open(nav, "member_checkout/1%3A1")
            shows("基础版")
            // With no payment methods, the pay button stays disabled.
            compose.onAllNodesWithText("确认支付").onFirst().assertIsNotEnabled()
            open(nav, "member_offer")
            tap("开始试用")
            showsLater("暂无可用支付方式")
            assertNull(pendingOrder(facade))
        }
    }

    @Test
    fun pendingPaymentConfirmedOnResumeOnlyOnceTheTestPays() {
        val facade = signUp()
        launch().use { scenario ->
            shows("首页")
            tap("订阅")
            // An order placed and left unpaid, as the checkout leaves it.
            val orderNo = runBlocking { (facade.member.purchasePlan("1:1", 2L, "").getOrThrow() as PurchaseOutcome.Pending).orderNo }
            facade.sessionStore.savePendingOrderNo(orderNo)
            // Going to STARTED and back to RESUMED re-runs the activity's resume, which checks the
            // stored pending order.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            showsLater("支付尚未完成")
            // While the order is unpaid, its number stays stored.
            assertEquals(orderNo, pendingOrder(facade))
            // The check ends once its message is dismissed.
            showsLater("支付尚未完成", shown = false)
            // Once paid, the next resume confirms the order, clears the stored number and makes
            // the membership valid.
            server.markPaid(orderNo)
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            showsLater("订阅已开通")
            assertNull(pendingOrder(facade))
            assertTrue(facade.member.currentMembership().isTimeValid())
            assertTrue(facade.sessionStore.getCachedNodes().isNotEmpty())
            shows("未连接")
        }
    }
}
