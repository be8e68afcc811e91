/*
 * Stand-in for the PPanel API server (not part of the app, not the real server): a small in-memory
 * replacement written from the app's calls in PpanelAuthApi and PpanelUserApi. It answers every
 * endpoint they declare with the ApiResponse{code,msg,data} envelope (errors as non-zero codes),
 * the Clash subscription config at the path AccountConfig.subscribeUrl builds, and the public-IP
 * lookup with the caller's address. Orders stay unpaid; only a test's own [PpanelStubServer.markPaid]
 * call pays one. Start: `PpanelStubServer().start(port)` or `java stubs.ppanel.PpanelStubServer 8080`.
 */
package stubs.ppanel

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * handle decodes the path and query, then answers the root path, pay/<orderNo> and
 * v1/subscribe/config as plain text or YAML. It sends every other request to route as "METHOD
 * path" while holding the server's monitor, so route and the test hooks never run at once, and the
 * JSON reply always goes out with HTTP status 200 whatever its code. route serves its first group
 * of calls to anyone, then requires the Authorization header to equal a token issued by login or
 * register, failing with code 401 otherwise. An order stays at status 1 until markPaid sets it to
 * 2, or closeOrder sets it to 3; markPaid runs from a test or from a balance checkout. Paying
 * extends the buyer's unexpired subscription of that plan, or starts a new one. A subscription's
 * token selects the YAML config while its expireTime is in the future, and each node's credential
 * in that config is a name-based UUID of the token and the node id.
 */
class PpanelStubServer {
    private class ApiError(val code: Int, message: String) : Exception(message)

    private class User(val id: Long, val email: String, var passwordHash: String, val referCode: String, val invitedBy: Long?, val createdAt: Long) {
        var commission = 0L
        var balance = 0L
        var paidOrders = 0
    }

    private class Plan(val id: Long, val name: String, val description: String, val unitPrice: Long, val unitTime: String,
                       val discounts: Map<Int, Double>, val traffic: Long, val nodeIds: List<Long>, val show: Boolean, val sell: Boolean, val sort: Int)

    private class Node(val id: Long, val name: String, val address: String, val port: Int, val protocol: String, val country: String, val city: String)

    private class Order(val id: Long, val orderNo: String, val userId: Long, val plan: Plan, val quantity: Int, val paymentId: Long, val amount: Long) {
        var status = 1
    }

    private class Subscription(val id: Long, val userId: Long, val plan: Plan, val orderId: Long, val token: String, val startTime: Long) {
        var expireTime = startTime
        var download = 0L
    }

    private class Follow(val id: Long, val from: String, val type: Int, val content: String, val createdAt: Long)

    private class Ticket(val id: Long, val userId: Long, val title: String, val description: String, val createdAt: Long) {
        var status = 1
        var updatedAt = createdAt
        val follows = mutableListOf<Follow>()
    }

    private class Announcement(val id: Long, val title: String, val content: String, val show: Boolean, val pinned: Boolean, val popup: Boolean, val createdAt: Long)

    private class PaymentMethod(val id: Long, val name: String, val platform: String, val sort: Int)

    private var server: HttpServer? = null
    private var nextId = 100L
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, Long>()
    private val orders = mutableListOf<Order>()
    private val subscriptions = mutableListOf<Subscription>()
    private val tickets = mutableListOf<Ticket>()
    private val referralPercentage = 20
    private val couponPercentOff = mapOf("WELCOME10" to 10)
    private val nodes = listOf(
        Node(1, "香港 01", "hk1.node.test", 443, "vmess", "HK", "Hong Kong"),
        Node(2, "日本 01", "jp1.node.test", 443, "vmess", "JP", "Tokyo"),
        Node(3, "美国 01", "us1.node.test", 8443, "trojan", "US", "Los Angeles"),
    )
    private val plans = listOf(
        Plan(1, "基础版", "100 GB 流量\n2 台设备", 1500, "Month", mapOf(3 to 0.9, 12 to 0.75), 100L shl 30, listOf(1, 2), true, true, 2),
        Plan(2, "高级版", "500 GB 流量\n5 台设备\n全部节点", 3000, "Month", mapOf(12 to 0.8), 500L shl 30, listOf(1, 2, 3), true, true, 1),
        Plan(3, "旧版套餐", "已下架", 1000, "Month", emptyMap(), 50L shl 30, listOf(1), false, false, 3),
        Plan(4, "年付版", "1 TB 流量\n全部节点", 30000, "Year", emptyMap(), 1L shl 40, listOf(1, 2, 3), true, true, 4),
        Plan(5, "日卡", "10 GB 流量", 300, "Day", emptyMap(), 10L shl 30, listOf(1), true, true, 5),
    )
    private val paymentMethods = mutableListOf(PaymentMethod(1, "余额", "balance", 2), PaymentMethod(2, "Stripe", "stripe", 1), PaymentMethod(3, "支付宝", "epay", 3))
    private val announcements = (System.currentTimeMillis() / 1000 - 3600 * 24 * 7).let { t ->
        listOf(
            Announcement(1, "服务条款更新", "条款已更新。", true, false, false, t),
            Announcement(2, "春节活动", "新用户使用优惠码 WELCOME10 享九折。", true, false, true, t + 3600 * 24),
            Announcement(3, "维护通知", "本周六凌晨维护。", true, true, false, t + 3600),
            Announcement(4, "草稿", "未发布。", false, false, true, t + 3600 * 48),
        )
    }

    /** Listens on 127.0.0.1 at [port] (0 picks a free one) and returns the bound port. */
    fun start(port: Int): Int {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        return http.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Test hook, not reachable over HTTP: marks a pending order paid and activates its plan. */
    fun markPaid(orderNo: String): Unit = synchronized(this) {
        val order = orders.first { it.orderNo == orderNo && it.status == 1 }
        order.status = 2
        val now = nowSeconds()
        val sub = subscriptions.firstOrNull { it.userId == order.userId && it.plan == order.plan && it.expireTime > now }
            ?: Subscription(nextId++, order.userId, order.plan, order.id, UUID.randomUUID().toString().replace("-", ""), now)
                .also { it.expireTime = now; subscriptions += it }
        val unitSeconds = when (order.plan.unitTime) { "Year" -> 365L; "Day" -> 1L; else -> 30L } * 86400
        sub.expireTime += unitSeconds * order.quantity
        val user = users.first { it.id == order.userId }
        // The inviter earns the site's rate on the invitee's first paid order only.
        if (user.paidOrders++ == 0) {
            users.firstOrNull { it.id == user.invitedBy }?.let { it.commission += order.amount * referralPercentage / 100 }
        }
    }

    /** Test hook, not reachable over HTTP: counts [bytes] downloaded on the subscription [orderNo] paid for. */
    fun useTraffic(orderNo: String, bytes: Long): Unit = synchronized(this) {
        subscriptions.first { it.orderId == orders.first { o -> o.orderNo == orderNo }.id }.download += bytes
    }

    /** Test hook, not reachable over HTTP: support staff (sender "System") answer the user's latest ticket, leaving it in [status]. */
    fun supportReply(content: String, status: Int = 2): Unit = synchronized(this) {
        val ticket = tickets.last()
        ticket.follows += Follow(nextId++, "System", 1, content, nowSeconds())
        ticket.status = status
        ticket.updatedAt = nowSeconds()
    }

    /** Test hook: closes a pending order, as the panel does when its payment time runs out. */
    fun closeOrder(orderNo: String): Unit = synchronized(this) {
        orders.first { it.orderNo == orderNo && it.status == 1 }.status = 3
    }

    /** Test hook: the panel's admin turns every payment method off. */
    fun disablePaymentMethods(): Unit = synchronized(this) { paymentMethods.clear() }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        if (path.isEmpty()) return reply(exchange, 200, "text/plain", exchange.remoteAddress.address.hostAddress)
        if (path.startsWith("pay/")) {
            val order = synchronized(this) { orders.firstOrNull { it.orderNo == path.removePrefix("pay/") } }
            return reply(exchange, if (order == null) 404 else 200, "text/plain", order?.let { "订单 ${it.orderNo}: ${it.amount} 分, ${if (it.status == 1) "待支付" else "状态 ${it.status}"}" } ?: "unknown order")
        }
        if (path == "v1/subscribe/config") {
            val yaml = synchronized(this) { subscribeConfig(query["token"].orEmpty()) }
            return if (yaml == null) reply(exchange, 404, "text/plain", "unknown token") else reply(exchange, 200, "text/yaml", yaml)
        }
        val body = exchange.requestBody.readBytes().decodeToString()
        val envelope = try {
            val request = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
            val data = synchronized(this) { route("${exchange.requestMethod} $path", query, request, exchange.requestHeaders.getFirst("Authorization")) }
            buildJsonObject { put("code", 200); put("msg", "success"); data?.let { put("data", it) } }
        } catch (e: ApiError) {
            buildJsonObject { put("code", e.code); put("msg", e.message) }
        } catch (e: RuntimeException) {
            buildJsonObject { put("code", 400); put("msg", "Invalid Params: ${e.message}") }
        }
        reply(exchange, 200, "application/json", envelope.toString())
    }

    private fun reply(exchange: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.encodeToByteArray()
        exchange.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(call: String, query: Map<String, String>, body: JsonObject, auth: String?): JsonElement? {
        when (call) {
            "GET v1/auth/check" -> return buildJsonObject { put("exist", findUser(query["email"].orEmpty()) != null) }
            "POST v1/auth/login" -> {
                val user = findUser(body.str("email"))
                if (user == null || user.passwordHash != hash(user.email, body.str("password"))) throw ApiError(20002, "邮箱或密码错误")
                return tokenFor(user)
            }
            "POST v1/auth/register" -> {
                val email = body.str("email").trim()
                if (!email.contains('@') || body.str("password").isEmpty()) throw ApiError(400, "邮箱或密码无效")
                if (findUser(email) != null) throw ApiError(20001, "该邮箱已注册")
                val invite = body.strOrNull("invite")?.takeIf { it.isNotBlank() }
                val inviter = invite?.let { code -> users.firstOrNull { it.referCode == code } ?: throw ApiError(20003, "邀请码无效") }
                val user = User(nextId++, email, hash(email, body.str("password")), UUID.randomUUID().toString().take(8), inviter?.id, nowSeconds())
                users += user
                return tokenFor(user)
            }
            "GET v1/common/site/config" -> return buildJsonObject {
                put("invite", buildJsonObject { put("forced_invite", false); put("referral_percentage", referralPercentage); put("only_first_purchase", true) })
                put("subscribe", buildJsonObject { put("subscribe_path", "/v1/subscribe/config"); put("subscribe_domain", "") })
            }
            "GET v1/public/subscribe/list" -> return list(plans.map(::planJson), plans.size)
            "GET v1/public/portal/payment-method" -> return buildJsonObject {
                put("list", JsonArray(paymentMethods.map { m ->
                    buildJsonObject { put("id", m.id); put("name", m.name); put("platform", m.platform); put("description", ""); put("icon", ""); put("sort", m.sort) }
                }))
            }
        }
        val user = tokens[auth.orEmpty()]?.let { id -> users.first { it.id == id } } ?: throw ApiError(401, "未登录或登录已过期")
        when (call) {
            "GET v1/public/announcement/list" -> {
                val items = announcements.filter { a ->
                    query["pinned"]?.let { a.pinned == it.toBoolean() } ?: true && query["popup"]?.let { a.popup == it.toBoolean() } ?: true
                }
                return buildJsonObject { put("total", items.size); put("announcements", JsonArray(page(items, query).map(::announcementJson))) }
            }
            "PUT v1/public/user/password" -> {
                if (body.str("password").isEmpty()) throw ApiError(400, "密码不能为空")
                user.passwordHash = hash(user.email, body.str("password"))
                return null
            }
            "GET v1/public/user/info" -> return buildJsonObject {
                put("balance", user.balance); put("commission", user.commission); put("gift_amount", 0)
                put("refer_code", user.referCode); put("referral_percentage", 0); put("only_first_purchase", false)
            }
            "GET v1/public/user/affiliate/count" -> return buildJsonObject {
                put("registers", users.count { it.invitedBy == user.id }); put("total_commission", user.commission)
            }
            "GET v1/public/user/affiliate/list" -> {
                val invitees = users.filter { it.invitedBy == user.id }
                return list(page(invitees, query).map { u ->
                    buildJsonObject {
                        put("avatar", ""); put("identifier", u.email.take(2) + "***@" + u.email.substringAfter('@'))
                        put("registered_at", u.createdAt); put("enable", true)
                    }
                }, invitees.size)
            }
            "POST v1/public/order/pre" -> return quote(body).let { q ->
                buildJsonObject {
                    put("price", q.price); put("discount", q.discount); put("coupon_discount", q.coupon)
                    put("fee_amount", 0); put("gift_amount", 0); put("amount", q.amount)
                }
            }
            "POST v1/public/order/purchase" -> {
                val q = quote(body)
                val id = nextId++
                val order = Order(id, "%d%06d".format(nowSeconds(), id), user.id, q.plan, q.quantity, q.method.id, q.amount)
                orders += order
                return buildJsonObject { put("order_no", order.orderNo) }
            }
            "POST v1/public/portal/order/checkout" -> {
                val order = orderOf(user, body.str("orderNo"))
                if (order.status != 1) throw ApiError(60003, "订单状态异常")
                val method = paymentMethods.first { it.id == order.paymentId }
                if (method.platform == "balance") {
                    if (user.balance < order.amount) throw ApiError(60004, "Insufficient balance")
                    user.balance -= order.amount
                    markPaid(order.orderNo)
                }
                // A gateway method pays on its own page (here a page of this server); the others report their platform.
                if (method.platform == "epay") return buildJsonObject { put("type", "url"); put("checkout_url", "http://127.0.0.1:${server!!.address.port}/pay/${order.orderNo}") }
                return buildJsonObject { put("type", method.platform) }
            }
            "GET v1/public/order/detail" -> return orderOf(user, query["order_no"].orEmpty()).let { o ->
                buildJsonObject { put("id", o.id); put("order_no", o.orderNo); put("status", o.status); put("subscribe_id", o.plan.id) }
            }
            "GET v1/public/user/subscribe" -> {
                val own = subscriptions.filter { it.userId == user.id }
                return list(own.map { s ->
                    buildJsonObject {
                        put("id", s.id); put("user_id", s.userId); put("order_id", s.orderId); put("subscribe_id", s.plan.id)
                        put("subscribe", planJson(s.plan)); put("status", if (s.expireTime > nowSeconds()) 1 else 3)
                        put("start_time", s.startTime); put("expire_time", s.expireTime); put("finished_at", 0)
                        put("traffic", s.plan.traffic); put("upload", 0); put("download", s.download); put("token", s.token)
                    }
                }, own.size)
            }
            "GET v1/public/subscribe/node/list" -> return buildJsonObject {
                put("list", JsonArray(activeSubscriptions(user.id).map { s ->
                    buildJsonObject {
                        put("id", s.id); put("user_id", s.userId); put("subscribe_id", s.plan.id); put("status", 1); put("expire_time", s.expireTime)
                        put("nodes", JsonArray(nodesOf(s).map { n ->
                            buildJsonObject {
                                put("id", n.id); put("name", n.name); put("address", n.address); put("port", n.port); put("protocol", n.protocol)
                                put("country", n.country); put("city", n.city); put("tags", buildJsonArray { }); put("uuid", nodeUuid(s, n))
                            }
                        }))
                    }
                }))
            }
            "POST v1/public/ticket/" -> {
                val title = body.str("title").trim()
                val description = body.str("description").trim()
                if (title.isEmpty() || description.isEmpty()) throw ApiError(400, "标题和描述不能为空")
                tickets += Ticket(nextId++, user.id, title, description, nowSeconds())
                return null
            }
            "POST v1/public/ticket/follow" -> {
                val ticket = ticketOf(user, body["ticket_id"]!!.jsonPrimitive.longOrNull ?: 0)
                if (ticket.status == 4) throw ApiError(70002, "工单已关闭")
                ticket.follows += Follow(nextId++, body.str("from"), body["type"]?.jsonPrimitive?.intOrNull ?: 1, body.str("content"), nowSeconds())
                ticket.status = 1
                ticket.updatedAt = nowSeconds()
                return null
            }
            "PUT v1/public/ticket/" -> {
                val ticket = ticketOf(user, body["id"]!!.jsonPrimitive.longOrNull ?: 0)
                ticket.status = body["status"]!!.jsonPrimitive.intOrNull?.takeIf { it in 1..4 } ?: throw ApiError(400, "状态无效")
                ticket.updatedAt = nowSeconds()
                return null
            }
            "GET v1/public/ticket/detail" -> return ticketJson(ticketOf(user, query["id"]?.toLongOrNull() ?: 0))
            "GET v1/public/ticket/list" -> {
                val own = tickets.filter { it.userId == user.id }.sortedByDescending { it.updatedAt }
                return buildJsonObject { put("total", own.size); put("list", JsonArray(page(own, query).map(::ticketJson))) }
            }
        }
        throw ApiError(404, "Not Found: $call")
    }

    private class Quote(val plan: Plan, val quantity: Int, val method: PaymentMethod, val price: Long, val discount: Long, val coupon: Long) {
        val amount get() = price - discount - coupon
    }

    private fun quote(body: JsonObject): Quote {
        val plan = plans.firstOrNull { it.id == body["subscribe_id"]?.jsonPrimitive?.longOrNull && it.sell } ?: throw ApiError(50001, "套餐不存在")
        val quantity = body["quantity"]?.jsonPrimitive?.intOrNull?.takeIf { it > 0 } ?: throw ApiError(400, "数量无效")
        val method = paymentMethods.firstOrNull { it.id == body["payment"]?.jsonPrimitive?.longOrNull } ?: throw ApiError(50002, "支付方式不存在")
        val price = plan.unitPrice * quantity
        val discount = price - (price * (plan.discounts[quantity] ?: 1.0)).roundToLong()
        val code = body.strOrNull("coupon")?.trim().orEmpty()
        val percentOff = if (code.isEmpty()) 0 else couponPercentOff[code] ?: throw ApiError(50003, "优惠券无效")
        return Quote(plan, quantity, method, price, discount, (price - discount) * percentOff / 100)
    }

    private fun subscribeConfig(token: String): String? {
        val sub = subscriptions.firstOrNull { it.token == token && it.expireTime > nowSeconds() } ?: return null
        val proxies = nodesOf(sub)
        return buildString {
            appendLine("proxies:")
            for (n in proxies) {
                appendLine("  - name: \"${n.name}\"")
                appendLine("    type: ${n.protocol}")
                appendLine("    server: ${n.address}")
                appendLine("    port: ${n.port}")
                if (n.protocol == "vmess") {
                    appendLine("    uuid: ${nodeUuid(sub, n)}")
                    appendLine("    alterId: 0")
                    appendLine("    cipher: auto")
                } else {
                    appendLine("    password: ${nodeUuid(sub, n)}")
                }
            }
            appendLine("proxy-groups:")
            appendLine("  - name: \"${sub.plan.name}\"")
            appendLine("    type: select")
            appendLine("    proxies:")
            proxies.forEach { appendLine("      - \"${it.name}\"") }
            appendLine("rules:")
            appendLine("  - MATCH,${sub.plan.name}")
        }
    }

    private fun planJson(p: Plan) = buildJsonObject {
        put("id", p.id); put("name", p.name); put("description", p.description); put("unit_price", p.unitPrice); put("unit_time", p.unitTime)
        put("discount", JsonArray(p.discounts.map { (q, d) -> buildJsonObject { put("quantity", q); put("discount", d) } }))
        put("traffic", p.traffic); put("device_limit", 0); put("show", p.show); put("sell", p.sell); put("sort", p.sort)
    }

    private fun announcementJson(a: Announcement) = buildJsonObject {
        put("id", a.id); put("title", a.title); put("content", a.content); put("show", a.show); put("pinned", a.pinned)
        put("popup", a.popup); put("created_at", a.createdAt); put("updated_at", a.createdAt)
    }

    private fun ticketJson(t: Ticket) = buildJsonObject {
        put("id", t.id); put("title", t.title); put("description", t.description); put("user_id", t.userId); put("status", t.status)
        put("created_at", t.createdAt); put("updated_at", t.updatedAt)
        put("follow", JsonArray(t.follows.map { f ->
            buildJsonObject { put("id", f.id); put("ticket_id", t.id); put("from", f.from); put("type", f.type); put("content", f.content); put("created_at", f.createdAt) }
        }))
    }

    private fun list(items: List<JsonElement>, total: Int) = buildJsonObject { put("list", JsonArray(items)); put("total", total) }

    private fun <T> page(items: List<T>, query: Map<String, String>): List<T> {
        val size = query["size"]?.toIntOrNull()?.coerceAtLeast(1) ?: items.size.coerceAtLeast(1)
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return items.drop((page - 1) * size).take(size)
    }

    private fun tokenFor(user: User): JsonObject {
        val token = UUID.randomUUID().toString()
        tokens[token] = user.id
        return buildJsonObject { put("token", token) }
    }

    private fun findUser(email: String) = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
    private fun orderOf(user: User, orderNo: String) = orders.firstOrNull { it.orderNo == orderNo && it.userId == user.id } ?: throw ApiError(60001, "订单不存在")
    private fun ticketOf(user: User, id: Long) = tickets.firstOrNull { it.id == id && it.userId == user.id } ?: throw ApiError(70001, "工单不存在")
    private fun activeSubscriptions(userId: Long) = subscriptions.filter { it.userId == userId && it.expireTime > nowSeconds() }
    private fun nodesOf(sub: Subscription) = nodes.filter { it.id in sub.plan.nodeIds }
    private fun nodeUuid(sub: Subscription, node: Node) = UUID.nameUUIDFromBytes("${sub.token}:${node.id}".encodeToByteArray()).toString()
    private fun nowSeconds() = System.currentTimeMillis() / 1000

    private fun hash(email: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest("${email.lowercase()}:$password".encodeToByteArray()).joinToString("") { "%02x".format(it) }

    private fun JsonObject.strOrNull(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
    private fun JsonObject.str(key: String): String = strOrNull(key).orEmpty()

    companion object {
        /** `java stubs.ppanel.PpanelStubServer [port]` serves on 127.0.0.1 until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = PpanelStubServer().start(args.firstOrNull()?.toInt() ?: 8080)
            println("PPanel stand-in on http://127.0.0.1:$port/ (run the app with -Dembark.server=http://127.0.0.1:$port/)")
        }
    }
}
