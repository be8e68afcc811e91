/*
 * Checks the account operations through the same AccountFacade the activity builds, without any
 * UI: auth, session headers, membership, plans and quotes, purchases, tickets, announcements,
 * referrals and node lists. setUp starts a fresh local panel server on a free port and points the
 * app at it through the embark.server system property. It then clears the facade singleton so
 * getInstance builds one against that URL. tearDown reverses all three steps, so no server,
 * property or facade carries into the next test. Purchases go through method 2, which stays
 * pending until the test marks the order paid.
 */
package com.soldavio.embark.account

import androidx.test.core.app.ApplicationProvider
import com.soldavio.embark.account.api.ApiResponse
import com.soldavio.embark.account.api.PpanelUserApi
import com.soldavio.embark.account.api.QueryUserSubscribeNodeListResponse
import com.soldavio.embark.account.model.PaymentCheck
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.model.TicketStatus
import com.soldavio.embark.account.network.PpanelHttp
import com.soldavio.embark.account.network.SessionStore
import com.soldavio.embark.account.repo.ppanel.PpanelMemberRepository
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ppanel.PpanelStubServer

/** The account jobs through the facade EmbarkActivity builds, against the PPanel stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * A new server for each test instance, so accounts and orders never carry between tests.
     */
    private val server = PpanelStubServer()
    private lateinit var facade: AccountFacade
    private val member get() = facade.member
    /**
     * Payment method id 2, which leaves a purchase pending until markPaid.
     */
    private val stripe = 2L

    @Before
    fun setUp() {
        // start(0) takes any free port, and the URL built from it must be set before getInstance
        // reads it.
        System.setProperty("embark.server", "http://127.0.0.1:${server.start(0)}/")
        AccountFacade.instance = null
        facade = AccountFacade.getInstance(ApplicationProvider.getApplicationContext())!!
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("embark.server")
        // The singleton is cleared so the next test's getInstance cannot return a facade bound to
        // this server.
        AccountFacade.instance = null
    }

    /**
     * Registers with the fixed password password1 and leaves that user logged in.
     */
    private suspend fun signUp(email: String = "ann@test.dev", invite: String? = null) =
        facade.auth.register(email, "password1", invite).getOrThrow()

    /** Buys [planId] with Stripe (left pending) and has the test pay it. */
    private suspend fun subscribe(planId: String = "1:1"): String {
        val outcome = member.purchasePlan(planId, stripe, "").getOrThrow() as PurchaseOutcome.Pending
        server.markPaid(outcome.orderNo)
        return outcome.orderNo
    }

    @Test
    fun registerThenLogInAndWrongPasswordRefused() = runBlocking {
        // checkEmailExists changes from false to true with registration, and a second register of
        // the same email fails at the end.
        assertFalse(facade.auth.checkEmailExists("ann@test.dev").getOrThrow())
        signUp()
        assertTrue(facade.isLoggedIn())
        assertTrue(facade.auth.checkEmailExists("ann@test.dev").getOrThrow())
        facade.logout().getOrThrow()
        assertEquals("邮箱或密码错误", facade.auth.login("ann@test.dev", "password2").exceptionOrNull()?.message)
        assertFalse(facade.isLoggedIn())
        facade.auth.login("ann@test.dev", "password1").getOrThrow()
        assertEquals("ann@test.dev", facade.auth.store.getSession()?.email)
        assertTrue(facade.auth.register("ann@test.dev", "password1", null).isFailure)
    }

    @Test
    fun sessionKeptSentAsAuthorizationAndClearedByLogout() = runBlocking {
        signUp()
        // A separate SessionStore on the same context reads the saved session. A new Retrofit
        // client built from it gets 200 before logout and 401 after, because logout clears the
        // stored session.
        val store = SessionStore(ApplicationProvider.getApplicationContext())
        val api = PpanelHttp.createRetrofit(store).create(PpanelUserApi::class.java)
        assertEquals(200, api.userInfo().code)
        facade.logout().getOrThrow()
        assertNull(store.session)
        assertEquals(401, api.userInfo().code)
        // Without a session, repository calls fail with the login prompt message.
        assertEquals("请先登录", member.listTickets().exceptionOrNull()?.message)
    }

    @Test
    fun changePassword() = runBlocking {
        signUp()
        assertEquals("密码至少 8 位", member.changePassword("short").exceptionOrNull()?.message)
        member.changePassword("password9").getOrThrow()
        assertTrue(facade.auth.login("ann@test.dev", "password1").isFailure)
        assertTrue(facade.auth.login("ann@test.dev", "password9").isSuccess)
    }

    @Test
    fun membershipRefreshedAfterPaidOrder() = runBlocking {
        signUp()
        // A new user has no active membership until an order is paid.
        assertFalse(facade.refreshMembership().getOrThrow().active)
        subscribe("1:3")
        val membership = facade.refreshMembership().getOrThrow()
        assertTrue(membership.active)
        assertEquals("基础版", membership.planName)
        // Seconds from the panel are read as milliseconds: three months ahead, not 1970.
        assertTrue(membership.expiresAtEpochMs!! > System.currentTimeMillis() + 80L * 86_400_000)
        // currentMembership must return the same value the refresh produced.
        assertEquals(membership, member.currentMembership())
    }

    @Test
    fun plansListedAndSortedAndPaymentMethods() = runBlocking {
        val plans = member.listPlans()
        // Plan ids read as plan:period; 1:3 is plan 1 over three months, matching the 80-day
        // expiry check above.
        assertEquals(listOf("1:1", "1:3", "1:12", "2:1", "2:12", "4:1", "5:1"), plans.map { it.id })
        // plans[1] is 1:3. ¥40.50 over 3 months gives ¥13.50/月.
        assertEquals("¥40.50", plans[1].priceLabel)
        assertEquals("¥13.50/月", plans[1].monthlyPriceLabel)
        assertEquals(listOf("Stripe", "余额", "支付宝"), member.listPaymentMethods().getOrThrow().map { it.name })
    }

    @Test
    fun couponQuote() = runBlocking {
        signUp()
        member.listPlans()
        // The coupon code is trimmed before use. Worked: ¥45 list, minus ¥4.50 plan discount
        // leaves ¥40.50, minus ¥4.05 coupon (10% of 40.50) leaves ¥36.45, that is 3645 cents.
        val quote = member.quoteOrder("1:3", stripe, " WELCOME10 ").getOrThrow()
        assertEquals(listOf("¥45", "-¥4.50", "-¥4.05", "¥36.45"), listOf(quote.priceLabel, quote.discountLabel, quote.couponDiscountLabel, quote.payableLabel))
        assertEquals(3645L, quote.payableCents)
        assertEquals("优惠券无效", member.quoteOrder("1:3", stripe, "NOPE").exceptionOrNull()?.message)
    }

    @Test
    fun purchaseStaysPendingUntilPaid() = runBlocking {
        signUp()
        val outcome = member.purchasePlan("2:1", stripe, "").getOrThrow()
        val orderNo = (outcome as PurchaseOutcome.Pending).orderNo
        // Payment and membership stay inactive until the server marks the order paid. checkPayment
        // then reports PAID and the membership is active.
        assertEquals(PaymentCheck.PENDING, member.checkPayment(orderNo).getOrThrow())
        assertFalse(facade.refreshMembership().getOrThrow().active)
        server.markPaid(orderNo)
        assertEquals(PaymentCheck.PAID, member.checkPayment(orderNo).getOrThrow())
        assertTrue(member.currentMembership().active)
    }

    @Test
    fun envelopeErrorsReachTheUser() = runBlocking {
        signUp()
        // Balance is empty: the panel's code and message become the app's wording.
        assertEquals("余额不足，请先充值或更换支付方式", member.purchasePlan("1:1", 1L, "").exceptionOrNull()?.message)
        // The unknown method id 99 is refused with the choose-a-payment-method message.
        assertEquals("请选择支付方式", member.purchasePlan("1:1", 99L, "").exceptionOrNull()?.message)
    }

    @Test
    fun ticketCreateListDetailReplyClose() = runBlocking {
        signUp()
        // The limits checked here: a title of 2 to 120 characters, a description of at least 10
        // characters and a reply of at most 4000. 4001 characters is one over.
        assertEquals("标题需为 2 到 120 个字符", member.createTicket("x", "long enough text").exceptionOrNull()?.message)
        assertEquals("请至少填写 10 个字符的问题描述", member.createTicket("Slow", "too short").exceptionOrNull()?.message)
        member.createTicket("Slow node", "Tokyo is slow tonight").getOrThrow()
        val listed = member.listTickets().getOrThrow().single()
        assertEquals(TicketStatus.Pending, listed.status)
        // Timestamps must be in milliseconds: a seconds value would be three orders of magnitude
        // smaller than 10^12.
        assertTrue(listed.createdAtEpochMs > 1_000_000_000_000)
        assertEquals("回复内容不能超过 4000 个字符", member.replyTicket(listed.id, "a".repeat(4001)).exceptionOrNull()?.message)
        member.replyTicket(listed.id, "Still slow").getOrThrow()
        val detail = member.getTicket(listed.id).getOrThrow()
        assertEquals("Tokyo is slow tonight", detail.description)
        // The user's own reply comes back as the only message, with fromUser true; the description
        // is kept apart from messages.
        assertEquals(listOf("Still slow" to true), detail.messages.map { it.content to it.fromUser })
        member.closeTicket(listed.id).getOrThrow()
        assertEquals(TicketStatus.Closed, member.getTicket(listed.id).getOrThrow().status)
        // Once closed, the ticket refuses further replies.
        assertEquals("工单已关闭", member.replyTicket(listed.id, "again").exceptionOrNull()?.message)
    }

    @Test
    fun announcementsShownAndDismissed() = runBlocking {
        signUp()
        val items = member.listAnnouncements().getOrThrow()
        // Hidden ones are left out; pinned first, then newest.
        assertEquals(listOf("维护通知", "春节活动", "服务条款更新"), items.map { it.title })
        assertTrue(items[0].createdAtEpochMs > 1_000_000_000_000)
        val store = facade.sessionStore
        // Of the listed items only 春节活动 qualifies as a popup, and after dismissAnnouncement none
        // do.
        val popup = items.first { store.shouldShowAnnouncement(it) }
        assertEquals("春节活动", popup.title)
        store.dismissAnnouncement(popup)
        assertTrue(items.none { store.shouldShowAnnouncement(it) })
    }

    @Test
    fun referralInfo() = runBlocking {
        signUp("ann@test.dev")
        val code = member.queryAffiliateInfo().getOrThrow().inviteCode
        facade.logout()
        // Registering bob with ann's code links him as her invitee, and his paid 1:1 order earns
        // her commission at the 20% rate.
        signUp("bob@test.dev", invite = code)
        subscribe("1:1")
        facade.logout()
        facade.auth.login("ann@test.dev", "password1").getOrThrow()
        val info = member.queryAffiliateInfo().getOrThrow()
        assertEquals(1L, info.referralCount)
        assertEquals("20%", info.referralRateLabel)
        assertEquals("¥3", info.totalCommissionLabel)
        assertEquals("bo***@test.dev", info.invitees.single().identifier)
        assertTrue(info.invitees.single().registeredAtLabel.startsWith("20"))
    }

    @Test
    fun nodesFromApiThenYamlThenCache() = runBlocking {
        signUp()
        subscribe("1:1")
        val fromApi = member.listNodes().getOrThrow()
        // The node list API gives the plan's two nodes with display titles and host addresses.
        assertEquals(listOf("日本 01" to "jp1.node.test", "香港 01" to "hk1.node.test"), fromApi.map { it.displayTitle to it.address })

        // The node list call fails: the subscribe YAML gives the same servers, not the groups.
        val api = PpanelHttp.createRetrofit(facade.sessionStore).create(PpanelUserApi::class.java)
        // Kotlin interface delegation keeps every real API call except the node list, which
        // throws.
        val noNodeList = object : PpanelUserApi by api {
            override suspend fun querySubscribeNodes(): ApiResponse<QueryUserSubscribeNodeListResponse> = throw IOException("down")
        }
        val fromYaml = PpanelMemberRepository(noNodeList, facade.sessionStore).listNodes().getOrThrow()
        // The fallback reads the same hosts from the subscription YAML, each on port 443, without
        // the titles.
        assertEquals(listOf("jp1.node.test" to 443, "hk1.node.test" to 443), fromYaml.map { it.address to it.port })

        // With the server stopped, the facade's listNodes returns the cached copy, which equals
        // the YAML result from the call before.
        server.stop()
        assertEquals(fromYaml, member.listNodes().getOrThrow())
    }
}
