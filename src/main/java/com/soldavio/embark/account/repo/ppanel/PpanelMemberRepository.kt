/*
 * Wraps the panel's user API as the app's member layer: plans, payment methods, orders and payment
 * polling, support tickets, announcements, referral data, membership and VPN nodes. Most public
 * calls return a Result through mapApiFailure, so callers only see ApiException,
 * IllegalArgumentException or IOException. Every API response goes through ensureSuccess, which
 * accepts code 0 or 200. Purchases run resolvePlan (fed by the plans listPlans cached), then
 * checkout, then order polling and refreshMembership, which saves the result to the session store.
 * listNodes falls back from API nodes to the subscribe YAML and then to the cached node list.
 */
package com.soldavio.embark.account.repo.ppanel

import android.content.SharedPreferences
import com.soldavio.embark.createHttpClient
import com.soldavio.embark.account.api.CheckoutOrderRequest
import com.soldavio.embark.account.api.CreateUserTicketFollowRequest
import com.soldavio.embark.account.api.CreateUserTicketRequest
import com.soldavio.embark.account.api.PaymentMethodDto
import com.soldavio.embark.account.api.PpanelUserApi
import com.soldavio.embark.account.api.AnnouncementDto
import com.soldavio.embark.account.api.SubscribeDto
import com.soldavio.embark.account.api.UserSubscribeInfoDto
import com.soldavio.embark.account.api.PurchaseOrderRequest
import com.soldavio.embark.account.api.TicketDto
import com.soldavio.embark.account.api.TicketFollowDto
import com.soldavio.embark.account.api.UpdateUserPasswordRequest
import com.soldavio.embark.account.api.UpdateUserTicketStatusRequest
import com.soldavio.embark.account.api.UserSubscribeDto
import com.soldavio.embark.account.model.AffiliateInfo
import com.soldavio.embark.account.model.AffiliateInvitee
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.Membership
import com.soldavio.embark.account.model.OrderQuote
import com.soldavio.embark.account.model.PaymentCheck
import com.soldavio.embark.account.model.PaymentMethod
import com.soldavio.embark.account.model.Plan
import com.soldavio.embark.account.model.PlanPeriod
import com.soldavio.embark.account.model.PlanFeature
import com.soldavio.embark.account.model.PlanPeriodUnit
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.model.SupportTicket
import com.soldavio.embark.account.model.TicketMessage
import com.soldavio.embark.account.model.TicketStatus
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.account.network.AccountConfig
import com.soldavio.embark.account.network.ApiException
import com.soldavio.embark.account.network.SessionStore
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.Volatile
import kotlin.math.roundToLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import retrofit2.HttpException

class PpanelMemberRepository(
    private val api: PpanelUserApi,
    private val sessionStore: SessionStore,
) {
    /**
     * Created on first access only, not when the repository is built.
     */
    internal val subscribeHttp by lazy(createHttpClient)

    @Volatile
    private var cachedPlans: List<Plan> = emptyList()

    /**
     * Unlike most methods here, failures are thrown rather than wrapped in a Result, and no login
     * is required.
     */
    suspend fun listPlans(): List<Plan> {
        val response = api.querySubscribeList(null)
        ensureSuccess(response.code, response.msg)
        // Hidden plans that are also not for sale are dropped, and each remaining subscribe
        // becomes one Plan per price tier. The last sort is stable and sets the final order by
        // subscribeId, then quantity, so a subscribe with tiers 1, 3 and 12 lists them in that
        // order.
        val plans = (response.data?.list.orEmpty())
            .filter { it.show || it.sell }
            .sortedWith(compareBy({ if (it.sell) 0 else 1 }, { it.sort }))
            .flatMap { dto ->
                dto.toPlans()
            }
            .sortedWith(compareBy<Plan>({ it.subscribeId }, { it.quantity }))
        // Replaces the whole cache, so resolvePlan afterwards finds only plans from this response.
        cachedPlans = plans
        return plans
    }

    /**
     * Payment methods are shown in the server's sort order; a blank display name falls back to the
     * platform string.
     */
    suspend fun listPaymentMethods(): Result<List<PaymentMethod>> = mapApiFailure(runCatching {
        val response = api.paymentMethods()
        ensureSuccess(response.code, response.msg)
        (response.data?.list.orEmpty())
            .sortedBy(PaymentMethodDto::sort)
            .map { dto ->
                PaymentMethod(
                    id = dto.id,
                    name = dto.name.ifBlank { dto.platform },
                    platform = dto.platform,
                    description = dto.description,
                    iconUrl = dto.icon,
                )
            }
    })

    /**
     * Login is checked first, then the plan id and the payment method. The method list is fetched
     * again here, and getOrThrow rethrows its already mapped failure into this runCatching.
     */
    suspend fun purchasePlan(planId: String, methodId: Long, orderNote: String): Result<PurchaseOutcome> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        val plan = resolvePlan(planId)
        val method = listPaymentMethods().getOrThrow().find { it.id == methodId } ?: throw IllegalArgumentException("请选择支付方式")
        // A quantity of zero or less is sent as 1, and a blank order note sends no coupon.
        val response = api.purchase(
            PurchaseOrderRequest(
                subscribeId = plan.subscribeId,
                quantity = plan.quantity.coerceAtLeast(1),
                paymentId = method.id,
                coupon = orderNote.trim().ifBlank { null },
            ),
        )
        ensureSuccess(response.code, response.msg)
        // A successful response still fails unless it carries a non-blank order number, because
        // the checkout steps below need one.
        val orderNo = response.data?.orderNo?.takeIf { it.isNotBlank() }
            ?: throw ApiException("下单成功但未返回订单号")
        // Balance orders go to checkoutWithBalance, which posts the checkout itself; all other
        // methods are checked out once by checkoutOrOpenPaymentPage.
        if (method.platform.equals("balance", ignoreCase = true)) {
            checkoutWithBalance(orderNo)
        } else {
            checkoutOrOpenPaymentPage(orderNo)
        }
    })

    /** 根据支付方式返回应用内二维码或网页支付；无法识别时查询订单是否已支付。 */
    suspend fun checkoutOrOpenPaymentPage(orderNo: String): PurchaseOutcome {
        // The return URL is this order's payment page from paymentPageUrl.
        val resp = api.checkout(CheckoutOrderRequest(orderNo = orderNo, returnUrl = paymentPageUrl(orderNo)))
        ensureSuccess(resp.code, resp.msg)
        val data = resp.data ?: throw IOException("未返回支付信息")
        val url = data.checkoutUrl?.trim().orEmpty()
        // The type is lowercased with Locale.US so that matching does not depend on the device
        // locale.
        return when (data.type.lowercase(Locale.US)) {
            "qr" -> {
                if (url.isBlank()) throw IOException("支付二维码为空")
                PurchaseOutcome.Alipay(orderNo, url)
            }
            "url", "link" -> when {
                isAlipayPayload(url) -> PurchaseOutcome.Alipay(orderNo, url)
                url.isBlank() || url.contains("/payment") -> throw IOException("支付通道未返回可唤起支付宝的二维码")
                else -> PurchaseOutcome.Redirect(orderNo, url)
            }
            "balance" -> checkoutWithBalance(orderNo, checkedOut = true)
            "stripe" -> PurchaseOutcome.Pending(
                orderNo,
                "Stripe 支付暂未在 App 内接入，请在网页完成（订单 $orderNo）",
            )
            else -> {
                // For an unknown type, the link is tried as a QR payload, then the order status. A
                // paid order refreshes membership, and getOrThrow fails this call if that refresh
                // fails.
                if (isAlipayPayload(url)) {
                    PurchaseOutcome.Alipay(orderNo, url)
                } else if (isOrderPaid(orderNo)) {
                    PurchaseOutcome.Paid(refreshMembership().getOrThrow())
                } else {
                    throw IOException("无法识别的支付结果：${data.type}")
                }
            }
        }
    }

    /**
     * Checks out (unless already done), waits for the order to be paid, then requires the
     * refreshed membership to be active. A paid order whose subscription is not yet active still
     * throws.
     */
    suspend fun checkoutWithBalance(orderNo: String, checkedOut: Boolean = false): PurchaseOutcome {
        // An order already checked out (the checkout answered "balance") is not posted again.
        if (!checkedOut) {
            val resp = api.checkout(CheckoutOrderRequest(orderNo = orderNo, returnUrl = paymentPageUrl(orderNo)))
            ensureSuccess(resp.code, resp.msg)
        }
        // Eight attempts are about 3.5 seconds of waiting before the final check.
        waitUntilPaidOrTimeout(orderNo, 8)
        val membership = refreshMembership().getOrThrow()
        if (!membership.active) {
            throw IOException("支付已提交，但订阅尚未生效，请稍后刷新")
        }
        return PurchaseOutcome.Paid(membership)
    }

    /** 短时间内轮询订单支付状态。 */
    @Throws(IOException::class)
    suspend fun waitUntilPaidOrTimeout(orderNo: String, attempts: Int) {
        // Checks once per attempt, pausing 500 ms between checks but not after the last one. With
        // 8 attempts that is 8 checks and 7 pauses, then one more check below; with 0 attempts
        // only the final check runs.
        repeat(attempts) { index ->
            if (isOrderPaid(orderNo)) return
            if (index < attempts - 1) delay(500)
        }
        if (!isOrderPaid(orderNo)) {
            throw IOException("余额支付未完成，请确认账户余额是否充足")
        }
    }

    /**
     * Status 2 and 5 count as paid. A failed lookup gives null and counts as unpaid.
     */
    suspend fun isOrderPaid(orderNo: String): Boolean {
        val status = orderStatus(orderNo)
        return status == 2 || status == 5
    }
    /**
     * A non-success response returns null instead of throwing, so polling loops keep trying.
     */
    suspend fun orderStatus(orderNo: String): Int? {
        val resp = api.orderDetail(orderNo)
        if (resp.code != 0 && resp.code != 200) return null
        return resp.data?.status
    }

    /** 查询支付结果；未完成时返回 [PaymentCheck.PENDING]。 */
    suspend fun checkPayment(orderNo: String): Result<PaymentCheck> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        repeat(8) { index ->
            when (orderStatus(orderNo)) {
                // The membership refresh result is not inspected, so a failed refresh still
                // reports PAID.
                2, 5 -> {
                    refreshMembership()
                    return@runCatching PaymentCheck.PAID
                }
                // Status 3 and 4 end the polling as CLOSED.
                3, 4 -> return@runCatching PaymentCheck.CLOSED
                null -> Unit
            }
            if (index < 7) delay(750)
        }
        when (orderStatus(orderNo)) {
            2, 5 -> {
                refreshMembership()
                PaymentCheck.PAID
            }
            3, 4 -> PaymentCheck.CLOSED
            else -> PaymentCheck.PENDING
        }
    })

    /** 预下单，返回订单金额明细。 */
    suspend fun quoteOrder(planId: String, methodId: Long, orderNote: String): Result<OrderQuote> =
        mapApiFailure(runCatching {
            if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
            val plan = resolvePlan(planId)
            val response = api.preOrder(
                PurchaseOrderRequest(
                    subscribeId = plan.subscribeId,
                    quantity = plan.quantity.coerceAtLeast(1),
                    paymentId = methodId,
                    coupon = orderNote.trim().ifBlank { null },
                ),
            )
            ensureSuccess(response.code, response.msg)
            val data = response.data ?: throw ApiException("未返回订单金额")
            // Each optional label is null when its amount is zero or less. Discounts and gifts get
            // a leading minus, and the fee does not; for example a discount of 500 gives "-¥5".
            OrderQuote(
                priceLabel = formatMoney(data.price),
                discountLabel = data.discount.takeIf { it > 0 }?.let { "-${formatMoney(it)}" },
                couponDiscountLabel = data.couponDiscount.takeIf { it > 0 }?.let { "-${formatMoney(it)}" },
                feeLabel = data.feeAmount.takeIf { it > 0 }?.let(::formatMoney),
                giftLabel = data.giftAmount.takeIf { it > 0 }?.let { "-${formatMoney(it)}" },
                payableLabel = formatMoney(data.amount),
                payableCents = data.amount,
                giftCents = data.giftAmount.takeIf { it > 0 },
            )
        })

    /** 获取用户工单列表。 */
    suspend fun listTickets(): Result<List<SupportTicket>> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        // Only the first page of up to 50 tickets is fetched.
        val response = api.ticketList(page = 1, perSize = 50)
        ensureSuccess(response.code, response.msg)
        (response.data?.list.orEmpty()).map { toSupportTicket(it) }
    })

    /** 获取工单详情（含完整对话）。 */
    suspend fun getTicket(id: Long): Result<SupportTicket> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        val response = api.ticketDetail(id)
        ensureSuccess(response.code, response.msg)
        // A success response without data is reported as a missing ticket.
        response.data?.let { toSupportTicket(it) } ?: throw ApiException("工单不存在")
    })

    /** 创建新工单。 */
    suspend fun createTicket(title: String, description: String): Result<Unit> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        // Lengths are checked on the trimmed text. A 1-character title or a 9-character
        // description is rejected before any request is sent.
        val t = title.trim()
        val d = description.trim()
        if (t.length !in 2..120) throw IllegalArgumentException("标题需为 2 到 120 个字符")
        if (d.length !in 10..4000) throw IllegalArgumentException("请至少填写 10 个字符的问题描述")
        val response = api.createTicket(CreateUserTicketRequest(title = t, description = d))
        ensureSuccess(response.code, response.msg)
    })

    /** 回复工单。 */
    suspend fun replyTicket(id: Long, content: String): Result<Unit> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        // Whitespace-only content trims to empty and is rejected.
        val text = content.trim()
        if (text.isEmpty()) throw IllegalArgumentException("请输入回复内容")
        if (text.length > 4000) throw IllegalArgumentException("回复内容不能超过 4000 个字符")
        val response = api.createTicketFollow(CreateUserTicketFollowRequest(content = text, ticketId = id))
        ensureSuccess(response.code, response.msg)
    })

    /** 关闭工单。 */
    suspend fun closeTicket(id: Long): Result<Unit> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        // The request carries only the ticket id.
        val response = api.updateTicketStatus(UpdateUserTicketStatusRequest(id))
        ensureSuccess(response.code, response.msg)
    })

    /** 分页获取公告列表。 */
    suspend fun listAnnouncements(page: Int = 1, size: Int = 20): Result<List<Announcement>> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        // The page is raised to at least 1 and the size clamped to 1..100, so size 500 asks for
        // 100.
        val response = api.queryAnnouncements(page.coerceAtLeast(1), size.coerceIn(1, 100), null, null)
        ensureSuccess(response.code, response.msg)
        (response.data?.announcements.orEmpty()).asSequence()
            .filter { it.show }
            .map { it.toAnnouncement() }
            .sortedWith(compareByDescending<Announcement> { it.pinned }.thenByDescending { it.createdAtEpochMs })
            .toList()
    })

    /** 获取邀请/返佣信息：邀请码、累计佣金、已邀请用户数与被邀请用户明细。 */
    suspend fun queryAffiliateInfo(): Result<AffiliateInfo> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")

        // User info, referral count and invitee list are fetched in turn, and a failure in any of
        // them fails the whole call. The site config below is optional.
        val profile = api.userInfo()
        ensureSuccess(profile.code, profile.msg)
        val user = profile.data ?: throw ApiException("未返回用户信息")

        val countResp = api.affiliateCount()
        ensureSuccess(countResp.code, countResp.msg)
        val aff = countResp.data

        val listResp = api.affiliateList(page = 1, perSize = 50)
        ensureSuccess(listResp.code, listResp.msg)
        // Only the first 50 invitees are listed.
        val invitees = (listResp.data?.list.orEmpty()).map { dto ->
            AffiliateInvitee(
                identifier = dto.identifier.ifBlank { "未知用户" },
                registeredAtLabel = dto.registeredAt.takeIf { it > 0 }?.let {
                    runCatching {
                        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(it))
                    }.getOrDefault("-")
                } ?: "-",
                enabled = dto.enable,
            )
        }

        // Any failure of the site config call is swallowed, so it only removes the fallback for
        // the referral settings.
        val invite = runCatching {
            val siteResp = api.siteConfig()
            ensureSuccess(siteResp.code, siteResp.msg)
            siteResp.data?.invite
        }.getOrNull()

        // The user's own percentage wins when positive; otherwise the site invite setting,
        // otherwise 0. The first-purchase flag follows the same source, so a user rate of 20 gives
        // "20%" with the user's own flag.
        val userRate = user.referralPercentage.coerceAtLeast(0)
        val rate = when {
            userRate > 0 -> userRate
            invite != null -> invite.referralPercentage.coerceAtLeast(0)
            else -> 0
        }
        val onlyFirst = when {
            userRate > 0 -> user.onlyFirstPurchase
            invite != null -> invite.onlyFirstPurchase
            else -> false
        }

        AffiliateInfo(
            inviteCode = user.referCode.trim(),
            commissionLabel = formatMoney(user.commission),
            totalCommissionLabel = formatMoney(aff?.totalCommission ?: 0L),
            referralCount = aff?.registers ?: 0L,
            referralRateLabel = "$rate%",
            onlyFirstPurchase = onlyFirst,
            invitees = invitees,
        )
    })

    /**
     * When logged out this succeeds with an empty Membership and stores it, so the stored state is
     * reset without a network call.
     */
    suspend fun refreshMembership(): Result<Membership> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) {
            Membership().also { sessionStore.saveMembership(it) }
        } else {
            val response = api.queryUserSubscribe()
            ensureSuccess(response.code, response.msg)
            val list = response.data?.list.orEmpty()
            // The chosen membership is saved before it is returned, so currentMembership can read
            // it offline.
            toMembership(list).also { sessionStore.saveMembership(it) }
        }
    })

    /** 修改当前账号密码（新密码至少 8 位）。 */
    suspend fun changePassword(newPassword: String): Result<Unit> = mapApiFailure(runCatching {
        // The length rule counts the untrimmed input, spaces included.
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        if (newPassword.length < 8) throw IllegalArgumentException("密码至少 8 位")
        val response = api.updatePassword(UpdateUserPasswordRequest(newPassword))
        ensureSuccess(response.code, response.msg)
    })

    /**
     * Reads stored membership fields synchronously with no network call. An expiry of zero or less
     * becomes null, and negative traffic values become 0.
     */
    fun currentMembership(): Membership {
        val prefs: SharedPreferences = sessionStore.prefs
        val expiresAt = prefs.getLong("expires_at", -1L)
        return Membership(
            active = prefs.getBoolean("member_active", false),
            planId = prefs.getString("plan_id", null),
            planName = prefs.getString("plan_name", null),
            expiresAtEpochMs = expiresAt.takeIf { it > 0L },
            trafficLimitBytes = prefs.getLong("traffic_limit_bytes", 0L).coerceAtLeast(0L),
            trafficUsedBytes = prefs.getLong("traffic_used_bytes", 0L).coerceAtLeast(0L),
        )
    }

    /** 依次尝试接口节点、订阅配置与本地缓存。 */
    suspend fun listNodes(): Result<List<VpnNode>> {
        // Sources are tried in order: API nodes, then the subscribe YAML, then the local cache. A
        // non-empty result from the first two is saved as the new cache while still logged in, so
        // a logout during the fetch keeps its cache cleared.
        val fromApi = mapApiFailure(runCatching {
            if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
            val response = api.querySubscribeNodes()
            ensureSuccess(response.code, response.msg)
            // One timestamp is shared by the filter so every subscription is judged against the
            // same moment.
            val now = System.currentTimeMillis()
            (response.data?.list.orEmpty())
                .filter(SubscribeActiveFilter(now))
                .flatMap { it.toVpnNodes() }
                .distinctBy { "${it.displayTitle}|${it.address}|${it.port}" }
                .distinctBy(VpnNode::id)
                .sortedBy(VpnNode::displayTitle)
        })
        // A failed or empty API result falls through to the YAML source rather than ending the
        // call.
        val nodes = fromApi.getOrNull()
        if (!nodes.isNullOrEmpty()) {
            if (sessionStore.getSession() != null) sessionStore.saveCachedNodes(nodes)
            return Result.success(nodes)
        }

        val fromClash = mapApiFailure(runCatching { loadNodesFromSubscribeYaml() })
        val clashNodes = fromClash.getOrNull()
        if (!clashNodes.isNullOrEmpty()) {
            if (sessionStore.getSession() != null) sessionStore.saveCachedNodes(clashNodes)
            return Result.success(clashNodes)
        }

        // Cached nodes are returned even when both live sources failed, so a stale list beats an
        // error.
        val cached = sessionStore.getCachedNodes()
        if (cached.isNotEmpty()) {
            return Result.success(cached)
        }

        // With no cache, a failure of both sources returns the API error. If either source
        // succeeded but returned nothing, the result is an empty success.
        return when {
            fromApi.isFailure && fromClash.isFailure -> if (fromApi.exceptionOrNull() != null) {
                Result.failure(fromApi.exceptionOrNull()!!)
            } else {
                fromClash
            }
            else -> Result.success(emptyList())
        }
    }

    /**
     * Throws instead of returning a Result; listNodes wraps it in mapApiFailure.
     */
    suspend fun loadNodesFromSubscribeYaml(): List<VpnNode> {
        val url = resolveSubscribeUrl().getOrThrow()
        // The blocking download runs on the IO dispatcher. An HTTP error status throws, and a
        // blank body is rejected.
        val body = withContext(Dispatchers.IO, SubscribeConfigDownload(this, url))
        if (body.isBlank()) throw IOException("订阅配置为空")
        // Parsed proxies are sorted by title to match the API path's order.
        return ClashSubscribeParser.parseProxies(body)
            .sortedBy(VpnNode::displayTitle)
    }

    /**
     * Builds the subscribe link from the first currently active subscription that has a non-blank
     * token. If there is none, it fails with IOException.
     */
    suspend fun resolveSubscribeUrl(): Result<String> = mapApiFailure(runCatching {
        if (sessionStore.getSession() == null) throw IllegalArgumentException("请先登录")
        val response = api.queryUserSubscribe()
        ensureSuccess(response.code, response.msg)
        val now = System.currentTimeMillis()
        val token = (response.data?.list.orEmpty())
            .filter(CurrentlyActiveSubscribeFilter(now))
            .map { it.token.trim() }
            .firstOrNull { it.isNotEmpty() }
            ?: throw IOException("当前订阅没有可用的订阅链接")

        // A failed site config leaves both the path and the domain null for
        // AccountConfig.subscribeUrl.
        val subscribeConfig = runCatching {
            val siteResp = api.siteConfig()
            ensureSuccess(siteResp.code, siteResp.msg)
            siteResp.data?.subscribe
        }.getOrNull()

        AccountConfig.subscribeUrl(
            token,
            subscribeConfig?.subscribePath,
            subscribeConfig?.subscribeDomain,
        )
    })

    /**
     * Prefers an enabled, currently active subscription with the latest expiry. A missing expiry
     * counts as Long.MAX_VALUE there, so a subscription without expiry wins.
     */
    fun toMembership(subscriptions: List<UserSubscribeDto>): Membership {
        val now = System.currentTimeMillis()
        val active = subscriptions.asSequence()
            .filter { it.enable && isCurrentlyActive(it, now) }
            .maxByOrNull { expireTimeEpochMs(it) ?: Long.MAX_VALUE }
        if (active != null) {
            return toMembership(active, active = true)
        }

        // With nothing active, the latest subscription is shown as inactive, with a missing expiry
        // counting as 0 here. An empty list gives a default Membership.
        val latest = subscriptions.maxByOrNull { expireTimeEpochMs(it) ?: 0L }
            ?: return Membership()
        return toMembership(latest, active = false)
    }

    /**
     * Looks up the cached plans first. Otherwise the id is parsed as "subscribeId:quantity": "7:3"
     * gives subscribe 7 with 3 months, and "7" defaults to 1. A non-numeric subscribe part throws
     * IllegalArgumentException.
     */
    fun resolvePlan(planId: String): Plan {
        cachedPlans.find { it.id == planId }?.let { return it }
        val subscribeId = planId.substringBefore(':').toLongOrNull() ?: throw IllegalArgumentException("无效套餐")
        val months = planId.substringAfter(':', "1").toIntOrNull() ?: 1
        return Plan(
            id = planId,
            name = "套餐 $subscribeId",
            period = PlanPeriod(unit = PlanPeriodUnit.Month, count = months),
            priceLabel = "",
            monthlyPriceLabel = "",
            features = emptyList(),
            subscribeId = subscribeId,
            quantity = months,
        )
    }

    companion object {
        /**
         * Both 0 and 200 count as success. Any other code throws ApiException with the server
         * message, or "请求失败 (code)" when the message is blank. Two known server messages are
         * replaced with localized hints.
         */
        private fun ensureSuccess(code: Int, msg: String?) {
            if (code != 0 && code != 200) {
                val raw = msg?.takeIf { it.isNotBlank() } ?: "请求失败 ($code)"
                throw ApiException(
                    when {
                        raw.contains("Internal Server Error", ignoreCase = true) ->
                            "支付通道初始化失败，请检查后台支付配置或稍后重试"
                        raw.contains("Insufficient balance", ignoreCase = true) ->
                            "余额不足，请先充值或更换支付方式"
                        else -> raw
                    },
                )
            }
        }

        /**
         * Amounts are in cents. Whole yuan print without decimals and others with two: 1500 gives
         * "¥15", and 1234 gives "¥12.34".
         */
        private fun formatMoney(cents: Long): String =
            if (cents % 100 == 0L) "¥${cents / 100}"
            else String.format(Locale.CHINA, "¥%.2f", cents / 100.0)

        /**
         * Yields the server base without trailing slashes plus "/payment?order_no=" and the order
         * number; the order number is appended as given.
         */
        private fun paymentPageUrl(orderNo: String): String {
            val site = AccountConfig.serverUrl("https://portal.example/").trim()
            val base = if (site.endsWith("/")) site else "$site/"
            return base.trimEnd('/') + "/payment?order_no=$orderNo"
        }

        /** 从支付接口返回的链接/深链中判断是否为支付宝可唤起的收款码。 */
        private fun isAlipayPayload(raw: String): Boolean {
            // Lowercased first so that scheme and domain checks ignore case.
            val v = raw.lowercase(Locale.US)
            return v.startsWith("alipays://") ||
                v.startsWith("alipay://") ||
                v.contains("qr.alipay.com") ||
                v.contains("alipay.com")
        }

        /**
         * Failures reach callers only as ApiException, IllegalArgumentException or IOException; a
         * cancellation is thrown on. Success passes through unchanged.
         */
        private fun <T> mapApiFailure(result: Result<T>): Result<T> {
            // A success is returned as the same Result object.
            val error = result.exceptionOrNull() ?: return result
            val mapped: Exception = when (error) {
                is ApiException -> error
                is HttpException -> {
                    // The error body is preferred as the message; if it cannot be read or is
                    // blank, the HTTP code is shown.
                    val body = runCatching { error.response()?.errorBody()?.string() }
                        .getOrNull()
                        ?.takeIf { it.isNotBlank() }
                    IOException(body ?: "网络错误 (${error.code()})")
                }
                is SerializationException -> IOException("节点信息暂时无法获取，请开通订阅或稍后重试")
                is IOException -> IOException(error.message ?: "网络连接失败")
                // 保留客户端参数校验错误。
                is IllegalArgumentException -> error
                // A cancelled caller stops; it gets no failure to show.
                is CancellationException -> throw error
                else ->
                    if (error.message?.contains("Json", ignoreCase = true) == true ||
                        error.message?.contains("Unexpected", ignoreCase = true) == true
                    ) {
                        IOException("节点信息暂时无法获取，请开通订阅或稍后重试")
                    } else {
                        IOException(error.message?.takeIf { it.isNotBlank() } ?: "未知错误")
                    }
            }
            return Result.failure(mapped)
        }

        /**
         * A stored expiry of 0 or less means no expiry and becomes null.
         */
        private fun expireTimeEpochMs(dto: UserSubscribeDto): Long? =
            dto.expireTime.takeIf { it > 0L }

        /**
         * Inactive when status is above 1, when a finish time has passed, or when the expiry has
         * passed. A record with no token, status other than 1 and no expiry is also inactive:
         * status 0, blank token and expireTime 0 gives false.
         */
        internal fun isCurrentlyActive(dto: UserSubscribeDto, now: Long): Boolean {
            if (dto.status > 1) return false
            if (dto.finishedAt > 0L && dto.finishedAt <= now) return false
            val expireAt = expireTimeEpochMs(dto)
            if (expireAt != null && expireAt <= now) return false
            if (dto.token.isBlank() && dto.status != 1 && expireAt == null) return false
            return true
        }

        private fun toMembership(dto: UserSubscribeDto, active: Boolean): Membership {
            // The plan id falls back from subscribeId to the record id, then to null when neither
            // is positive.
            val planId = dto.subscribeId.takeIf { it > 0 }?.toString()
                ?: dto.id.takeIf { it > 0 }?.toString()
            val planName = dto.subscribe?.name?.takeIf(String::isNotBlank)
            val expireAt = expireTimeEpochMs(dto)?.takeIf { it > 0 }
            val total = dto.traffic.coerceAtLeast(0L)
            // Used traffic is upload plus download, clamped at 0.
            val used = (dto.upload + dto.download).coerceAtLeast(0L)
            return Membership(
                active = active,
                planId = planId,
                planName = planName,
                expiresAtEpochMs = expireAt,
                trafficLimitBytes = total,
                trafficUsedBytes = used,
            )
        }

        /**
         * One plan per price tier: the unit price for one period, then each discount tier
         * (quantity periods at the discount factor). Ids are "subscribeId:quantity".
         */
        private fun SubscribeDto.toPlans(): List<Plan> {
            // An unrecognized unit name defaults to Month.
            val unit = PlanPeriodUnit.entries.find { it.name.equals(unitTime, ignoreCase = true) } ?: PlanPeriodUnit.Month
            // The default single-period tier (1, 1.0) is added last, so a server discount tier for
            // quantity 1 takes precedence. Tiers with quantity 0 or less are dropped.
            val tiers = (discount.orEmpty().map { it.quantity to it.discount } + (1 to 1.0))
                .distinctBy { it.first }
                .filter { it.first > 0 }
            return tiers.map { (quantity, factor) ->
                val cents = (unitPrice * quantity * factor).roundToLong()
                // Monthly prices exist only for month and year units. A year tier of quantity 1 is
                // 12 months, so 12000 cents shows "¥10/月"; the division is integer, so it drops
                // fractions of a cent.
                val months = when (unit) {
                    PlanPeriodUnit.Year -> 12 * quantity
                    PlanPeriodUnit.Month -> quantity
                    else -> null
                }
                Plan(
                    id = "$id:$quantity",
                    name = name,
                    period = PlanPeriod(unit = unit, count = quantity),
                    priceLabel = formatMoney(cents),
                    monthlyPriceLabel = months?.let { "${formatMoney(cents / it)}/月" }.orEmpty(),
                    features = description.lines().map(String::trim).filter(String::isNotEmpty).map(::PlanFeature),
                    subscribeId = id,
                    quantity = quantity,
                )
            }
        }

        /**
         * Maps each node of the subscription to one VpnNode, with the numeric node id turned into
         * a string.
         */
        private fun UserSubscribeInfoDto.toVpnNodes(): List<VpnNode> = nodes.map { node ->
            VpnNode(
                id = node.id.toString(),
                name = node.name,
                country = node.country,
                city = node.city,
                protocol = node.protocol,
                address = node.address,
                port = node.port,
                uuid = node.uuid,
                tags = node.tags,
            )
        }

        /**
         * Announcement fields are passed by position, so their order must match the Announcement
         * constructor.
         */
        private fun AnnouncementDto.toAnnouncement(): Announcement =
            Announcement(id.toString(), title, content, pinned, popup, createdAt)

        private fun toSupportTicket(dto: TicketDto): SupportTicket {
            // A blank title falls back to "工单 #" plus the ticket id, and an unknown status code
            // becomes Pending.
            val title = dto.title.ifBlank { "工单 #${dto.id}" }
            val status = TicketStatus.entries.find { it.code == dto.status } ?: TicketStatus.Pending
            // Messages are in creation order. Any sender other than "System" is marked as the
            // user's, and type 2 is an image.
            val followMessages = dto.follow
                .sortedBy(TicketFollowDto::createdAt)
                .map { f ->
                    TicketMessage(
                        id = f.id,
                        fromUser = !f.from.equals("System", ignoreCase = true),
                        isImage = f.type == 2,
                        content = f.content,
                        createdAtEpochMs = f.createdAt,
                    )
                }
            return SupportTicket(
                id = dto.id,
                title = title,
                description = dto.description,
                status = status,
                createdAtEpochMs = dto.createdAt,
                updatedAtEpochMs = dto.updatedAt,
                messages = ArrayList(followMessages),
            )
        }
    }
}
