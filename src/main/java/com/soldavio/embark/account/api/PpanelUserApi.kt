/*
 * Declares the panel's user-side HTTP endpoints as one Retrofit interface: site config,
 * announcements, plans and nodes, orders and payment methods, profile and affiliate data, support
 * tickets and the password change. Arguments marked @Query become URL parameters and @Body objects
 * become the JSON request body. Every call yields the ApiResponse envelope rather than the
 * payload, so a caller still has to unwrap it, as AuthApi does through ApiResponses.unwrap for its
 * own endpoints.
 */
package com.soldavio.embark.account.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Each method is a Kotlin suspend function. Paths
 * have no leading slash, so Retrofit resolves them against the base URL's path.
 */
interface PpanelUserApi {
    @GET("v1/common/site/config")
    suspend fun siteConfig(): ApiResponse<SiteConfigDto>

    @GET("v1/public/announcement/list")
    suspend fun queryAnnouncements(@Query("page") page: Int, @Query("size") size: Int, @Query("pinned") pinned: Boolean?, @Query("popup") popup: Boolean?): ApiResponse<QueryAnnouncementResponse>

    @POST("v1/public/portal/order/checkout")
    suspend fun checkout(@Body checkoutOrderRequest: CheckoutOrderRequest): ApiResponse<CheckoutOrderResponse>

    @GET("v1/public/order/detail")
    suspend fun orderDetail(@Query("order_no") orderNo: String): ApiResponse<OrderDetailDto>

    @GET("v1/public/portal/payment-method")
    suspend fun paymentMethods(): ApiResponse<GetAvailablePaymentMethodsResponse>

    /**
     * preOrder and purchase take the same PurchaseOrderRequest, so the figures priced here match
     * the order that purchase later places.
     */
    @POST("v1/public/order/pre")
    suspend fun preOrder(@Body purchaseOrderRequest: PurchaseOrderRequest): ApiResponse<PreOrderResponse>

    @POST("v1/public/order/purchase")
    suspend fun purchase(@Body purchaseOrderRequest: PurchaseOrderRequest): ApiResponse<PurchaseOrderResponse>

    /**
     * A null language is left out of the query string.
     */
    @GET("v1/public/subscribe/list")
    suspend fun querySubscribeList(@Query("language") language: String?): ApiResponse<QuerySubscribeListResponse>

    @GET("v1/public/subscribe/node/list")
    suspend fun querySubscribeNodes(): ApiResponse<QueryUserSubscribeNodeListResponse>

    @GET("v1/public/user/subscribe")
    suspend fun queryUserSubscribe(): ApiResponse<QueryUserSubscribeListResponse>

    @GET("v1/public/user/info")
    suspend fun userInfo(): ApiResponse<UserProfileDto>

    @GET("v1/public/user/affiliate/count")
    suspend fun affiliateCount(): ApiResponse<AffiliateCountDto>

    /**
     * The Kotlin name perSize goes out as the query key size, the same as in ticketList.
     */
    @GET("v1/public/user/affiliate/list")
    suspend fun affiliateList(@Query("page") page: Int, @Query("size") perSize: Int): ApiResponse<AffiliateListDto>

    /**
     * Creating a ticket (POST) and changing its status (PUT) share this path with its trailing
     * slash; only the HTTP method tells them apart. Unit means the caller gets no payload back.
     */
    @POST("v1/public/ticket/")
    suspend fun createTicket(@Body createUserTicketRequest: CreateUserTicketRequest): ApiResponse<Unit>

    @POST("v1/public/ticket/follow")
    suspend fun createTicketFollow(@Body createUserTicketFollowRequest: CreateUserTicketFollowRequest): ApiResponse<Unit>

    @GET("v1/public/ticket/detail")
    suspend fun ticketDetail(@Query("id") id: Long): ApiResponse<TicketDto>

    @GET("v1/public/ticket/list")
    suspend fun ticketList(@Query("page") page: Int, @Query("size") perSize: Int): ApiResponse<UserTicketListResponse>

    @PUT("v1/public/user/password")
    suspend fun updatePassword(@Body updateUserPasswordRequest: UpdateUserPasswordRequest): ApiResponse<Unit>

    @PUT("v1/public/ticket/")
    suspend fun updateTicketStatus(@Body updateUserTicketStatusRequest: UpdateUserTicketStatusRequest): ApiResponse<Unit>
}
