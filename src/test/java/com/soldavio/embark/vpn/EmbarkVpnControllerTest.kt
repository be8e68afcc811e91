/*
 * Drives EmbarkVpnController end to end against a local PPanel test server, with a new server for
 * each test. Each test registers an account, buys and pays for a plan, and imports the resulting
 * subscription into the Clash service. A VpnBroadcastObserver on Remote.broadcasts copies service
 * events into Compose states, which the tests then assert on. setUp must point the embark.server
 * property at the server and reset the AccountFacade singleton before building the facade.
 * tearDown undoes both, stops the service and unregisters the observer.
 */
package com.soldavio.embark.vpn

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.data.Database_Impl
import com.github.kr328.clash.service.data.RowInsertionAdapter
import com.github.kr328.clash.service.data.Selection
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withProfile
import com.soldavio.embark.VpnBroadcastObserver
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.network.AccountConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID
import stubs.ppanel.PpanelStubServer

/** The VPN jobs through EmbarkVpnController, against the PPanel stand-in's subscription. */
@RunWith(RobolectricTestRunner::class)
class EmbarkVpnControllerTest {
    private val server = PpanelStubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var facade: AccountFacade
    /**
     * Each state starts at the opposite of what a working connect or stop produces, so a passing
     * assert shows that the observer wrote it.
     */
    private val clashRunning = mutableStateOf(false)
    private val vpnConnecting = mutableStateOf(true)
    private val vpnError = mutableStateOf<String?>(null)
    /**
     * Starts as "1 KiB" so that the "0 Bytes" expected after a stop shows the observer reset it.
     */
    private val uploadLabel = mutableStateOf("1 KiB")
    private lateinit var observer: VpnBroadcastObserver

    @Before
    fun setUp() {
        // start(0) lets the OS pick a free port. The returned port is put into the base URL before
        // the facade is built.
        System.setProperty("embark.server", "http://127.0.0.1:${server.start(0)}/")
        // Clearing the singleton makes getInstance build a new facade against this test's server,
        // not one left over from an earlier test.
        AccountFacade.instance = null
        facade = AccountFacade.getInstance(context)!!
        observer = VpnBroadcastObserver(
            clashRunning, facade, vpnConnecting, vpnError, uploadLabel, mutableStateOf(""), mutableStateOf(""), mutableStateOf(""),
        )
        // Service broadcasts reach only registered awaiters, so the observer's states change only
        // after this call.
        Remote.broadcasts.awaiters.add(observer)
    }

    @After
    fun tearDown() {
        // The service is stopped while the observer is still registered, so its stop event still
        // reaches the observer.
        context.stopClashService()
        Remote.broadcasts.awaiters.remove(observer)
        System.clearProperty("embark.server")
        server.stop()
        AccountFacade.instance = null
    }

    /** Registers, buys plan 2 (all three nodes), has the test pay it and resolves the URL as the app does. */
    private suspend fun paidSubscribeUrl(): String {
        // Registering signs the facade in, which the purchase needs. getOrThrow turns any failed
        // step into a test failure.
        facade.auth.register("vpn@example.test", "password1", null).getOrThrow()
        // The cast throws if the purchase returned anything other than a pending order. The
        // pending order's number is what the server is told to mark paid.
        val outcome = facade.member.purchasePlan("2:1", 2L, "").getOrThrow() as PurchaseOutcome.Pending
        server.markPaid(outcome.orderNo)
        // The URL is read only after payment, so it refers to an active subscription.
        return facade.member.resolveSubscribeUrl().getOrThrow()
    }

    /**
     * runBlocking bridges the suspend helper into the non-suspending tests. The profile is
     * imported before the service starts, so the service has an active profile to run.
     */
    private fun connect() = runBlocking {
        EmbarkVpnController.applySubscription(paidSubscribeUrl()).getOrThrow()
        context.startClashService()
    }

    @Test
    fun applySubscriptionImportsAndActivatesOneProfile() = runBlocking {
        // An unknown token is answered 404, so that import fails and activates nothing.
        assertTrue(EmbarkVpnController.applySubscription(AccountConfig.subscribeUrl("nope", null, null)).isFailure)
        // No active profile after the failed import shows that a failed fetch activates nothing.
        assertEquals(null, withProfile { queryActive() })
        // A blank URL is refused as a failure as well.
        assertTrue(EmbarkVpnController.applySubscription(" ").isFailure)

        val url = paidSubscribeUrl()
        assertTrue(EmbarkVpnController.applySubscription(url).isSuccess)
        // Importing the same URL a second time also succeeds. The single-entry list checked next
        // shows that it did not add a second profile.
        assertTrue(EmbarkVpnController.applySubscription(url).isSuccess)
        val (all, active) = withProfile { queryAll() to queryActive() }
        assertEquals(listOf("启航"), all.map { it.name })
        assertEquals(all.single().uuid, active?.uuid)
        // A re-import that cannot fetch keeps the working profile active.
        assertTrue(EmbarkVpnController.applySubscription(AccountConfig.subscribeUrl("nope", null, null)).isFailure)
        // The failed re-import left the same UUID active.
        assertEquals(active?.uuid, withProfile { queryActive() }?.uuid)
    }

    @Test
    fun startAndStopTellObservers() {
        // With no imported profile the service cannot start and says why.
        context.startClashService()
        // The observer copies the service's stop cause into vpnError.
        assertEquals("未选择订阅配置", vpnError.value)

        connect()
        // After connecting, the broadcasts report the service open, the observer marks it running,
        // and the connecting flag is cleared.
        assertTrue(Remote.broadcasts.isOpen && clashRunning.value && !vpnConnecting.value)
        assertEquals(null, vpnError.value)
        // A connection time is stored on start and cleared on stop (checked below).
        assertTrue(facade.sessionStore.getVpnConnectedAt() != null)
        context.stopClashService()
        assertFalse(Remote.broadcasts.isOpen || clashRunning.value)
        assertEquals("0 Bytes", uploadLabel.value)
        assertEquals(null, facade.sessionStore.getVpnConnectedAt())
    }

    @Test
    fun selectsANodeByNameAndRefusesAnUnknownOne() = runBlocking {
        connect()
        // selectProxyWhenReady succeeds for a node that is in the imported subscription.
        assertTrue(EmbarkVpnController.selectProxyWhenReady("美国 01"))
        // An unknown node gives a successful result holding false, not a failed Result.
        assertEquals(Result.success(false), EmbarkVpnController.selectProxyByName("火星 01"))
        // Two attempts one millisecond apart keep the refusal path short while still retrying.
        assertFalse(EmbarkVpnController.selectProxyWhenReady("火星 01", maxAttempts = 2, intervalMs = 1))
    }

    @Test
    fun trafficLabelsShowWhatTheTunnelCounted() = runBlocking {
        connect()
        // Right after connecting, both counters read zero.
        assertEquals(EmbarkVpnController.TrafficSnapshot("0 Bytes", "0 Bytes"), EmbarkVpnController.queryTraffic())
        Clash.countTraffic(upload = 1536, download = 3L shl 20)
        // 1536 bytes is 1536/1024 = 1.50 KiB, and 3 shl 20 is 3145728 bytes, which is 3.00 MiB.
        assertEquals(EmbarkVpnController.TrafficSnapshot("1.50 KiB", "3.00 MiB"), EmbarkVpnController.queryTraffic())
        Clash.countTraffic(upload = 5L shl 30, download = 0)
        // The counters add up, so upload is now 5 GiB plus the earlier 1536 bytes, which still
        // reads 5.00 GiB at two decimals.
        assertEquals("5.00 GiB", EmbarkVpnController.queryTraffic().uploadLabel)
    }

    @Test
    fun theSharedInsertAdapterWritesASelectionRow() {
        // An in-memory database on the test thread needs main-thread queries allowed.
        val db = Room.inMemoryDatabaseBuilder(context) { Database_Impl() }.allowMainThreadQueries().build()
        val uuid = UUID.randomUUID()
        // The proxy column takes the group name and the selected column takes the node name. The
        // raw query below reads them back to prove the adapter binds both.
        RowInsertionAdapter(db.pendingDao, db, 2).insert(Selection(uuid, "代理", "美国 01"))
        db.query("SELECT proxy, selected FROM selections WHERE uuid = ?", arrayOf(uuid.toString())).use {
            assertTrue(it.moveToFirst())
            assertEquals("代理" to "美国 01", it.getString(0) to it.getString(1))
        }
        db.close()
    }

    @Test
    fun publicIpIsAnsweredByTheConfiguredServer() = runBlocking {
        // The expected address is the loopback one that the test server listens on.
        assertEquals("127.0.0.1", EmbarkVpnController.queryPublicIp())
    }
}
