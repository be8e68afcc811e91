package com.soldavio.embark.vpn

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.github.kr328.clash.core.Clash
import com.github.kr328.clash.remote.Broadcasts
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withProfile
import com.soldavio.embark.account.network.AccountConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ppanel.PpanelStubServer

/** The VPN jobs through EmbarkVpnController, against the PPanel stand-in's subscription. */
@RunWith(RobolectricTestRunner::class)
class EmbarkVpnControllerTest {
    private val server = PpanelStubServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val events = mutableListOf<String>()
    private val observer = object : Broadcasts.Observer {
        override fun onServiceRecreated() {}
        override fun onStarted() { events += "started" }
        override fun onStopped(cause: String?) { events += "stopped:$cause" }
        override fun onProfileChanged() {}
        override fun onProfileUpdateCompleted(uuid: UUID?) {}
        override fun onProfileUpdateFailed(uuid: UUID?, reason: String?) {}
        override fun onProfileLoaded() {}
    }
    private lateinit var base: String

    @Before
    fun setUp() {
        base = "http://127.0.0.1:${server.start(0)}/"
        System.setProperty("embark.server", base)
        Remote.broadcasts.awaiters.add(observer)
    }

    @After
    fun tearDown() {
        context.stopClashService()
        Remote.broadcasts.awaiters.remove(observer)
        System.clearProperty("embark.server")
        server.stop()
    }

    /** Registers, buys plan 2 (all three nodes), has the test pay it and returns the subscription URL. */
    private fun paidSubscribeUrl(): String {
        val auth = api("POST", "v1/auth/register", """{"email":"vpn@example.test","password":"pw123456"}""", null)["token"]
        val order = api("POST", "v1/public/order/purchase", """{"subscribe_id":2,"quantity":1,"payment":2}""", auth.text())
        server.markPaid(order["order_no"].text())
        val sub = api("GET", "v1/public/user/subscribe", null, auth.text())["list"]!!.jsonArray[0].jsonObject
        return AccountConfig.subscribeUrl(sub["token"].text(), null, null)
    }

    private fun api(method: String, path: String, body: String?, auth: String?): JsonObject {
        val connection = URL(base + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        auth?.let { connection.setRequestProperty("Authorization", it) }
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toByteArray()) } }
        val text = connection.inputStream.use { it.readBytes().decodeToString() }
        return Json.parseToJsonElement(text).jsonObject["data"]!!.jsonObject
    }

    private fun Any?.text() = (this as kotlinx.serialization.json.JsonElement).jsonPrimitive.content

    private fun connect() = runBlocking {
        EmbarkVpnController.applySubscription(paidSubscribeUrl()).getOrThrow()
        context.startClashService()
    }

    @Test
    fun applySubscriptionImportsAndActivatesOneProfile() = runBlocking {
        // An unknown token is answered 404, so that import fails and activates nothing.
        assertTrue(EmbarkVpnController.applySubscription(AccountConfig.subscribeUrl("nope", null, null)).isFailure)
        assertEquals(null, withProfile { queryActive() })
        assertTrue(EmbarkVpnController.applySubscription(" ").isFailure)

        val url = paidSubscribeUrl()
        assertTrue(EmbarkVpnController.applySubscription(url).isSuccess)
        assertTrue(EmbarkVpnController.applySubscription(url).isSuccess)
        val (all, active) = withProfile { queryAll() to queryActive() }
        assertEquals(listOf("启航"), all.map { it.name })
        assertEquals(all.single().uuid, active?.uuid)
    }

    @Test
    fun startAndStopTellObservers() {
        context.startClashService()
        assertEquals(listOf("stopped:未选择订阅配置"), events)
        events.clear()

        connect()
        assertTrue(Remote.broadcasts.isOpen)
        context.stopClashService()
        assertFalse(Remote.broadcasts.isOpen)
        assertEquals(listOf("started", "stopped:null"), events)
    }

    @Test
    fun selectsANodeByNameAndRefusesAnUnknownOne() = runBlocking {
        connect()
        assertTrue(EmbarkVpnController.selectProxyWhenReady("美国 01"))
        assertEquals(Result.success(false), EmbarkVpnController.selectProxyByName("火星 01"))
        assertFalse(EmbarkVpnController.selectProxyWhenReady("火星 01", maxAttempts = 2, intervalMs = 1))
    }

    @Test
    fun trafficLabelsShowWhatTheTunnelCounted() = runBlocking {
        connect()
        assertEquals(EmbarkVpnController.TrafficSnapshot("0 Bytes", "0 Bytes"), EmbarkVpnController.queryTraffic())
        Clash.countTraffic(upload = 1536, download = 3L shl 20)
        assertEquals(EmbarkVpnController.TrafficSnapshot("1.50 KiB", "3.00 MiB"), EmbarkVpnController.queryTraffic())
        Clash.countTraffic(upload = 5L shl 30, download = 0)
        assertEquals("5.00 GiB", EmbarkVpnController.queryTraffic().uploadLabel)
    }

    @Test
    fun publicIpIsAnsweredByTheConfiguredServer() = runBlocking {
        assertEquals("127.0.0.1", EmbarkVpnController.queryPublicIp())
    }
}
