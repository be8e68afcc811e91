package com.soldavio.embark.account.api;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Each method is a Kotlin suspend function seen from Java. The trailing Continuation receives the
 * result, and the Object return may be the coroutine suspension marker rather than a value. Paths
 * have no leading slash, so Retrofit resolves them against the base URL's path.
 */
public interface PpanelUserApi {
    @GET("v1/common/site/config")
    Object siteConfig(Continuation<? super ApiResponse<SiteConfigDto>> continuation);

    @GET("v1/public/announcement/list")
    Object queryAnnouncements(@Query("page") int page, @Query("size") int size, @Query("pinned") Boolean pinned, @Query("popup") Boolean popup, Continuation<? super ApiResponse<QueryAnnouncementResponse>> continuation);

    @POST("v1/public/portal/order/checkout")
    Object checkout(@Body CheckoutOrderRequest checkoutOrderRequest, Continuation<? super ApiResponse<CheckoutOrderResponse>> continuation);

    @GET("v1/public/order/detail")
    Object orderDetail(@Query("order_no") String orderNo, Continuation<? super ApiResponse<OrderDetailDto>> continuation);

    @GET("v1/public/portal/payment-method")
    Object paymentMethods(Continuation<? super ApiResponse<GetAvailablePaymentMethodsResponse>> continuation);

    /**
     * preOrder and purchase send the same request body type.
     */
    @POST("v1/public/order/pre")
    Object preOrder(@Body PurchaseOrderRequest purchaseOrderRequest, Continuation<? super ApiResponse<PreOrderResponse>> continuation);

    @POST("v1/public/order/purchase")
    Object purchase(@Body PurchaseOrderRequest purchaseOrderRequest, Continuation<? super ApiResponse<PurchaseOrderResponse>> continuation);

    @GET("v1/public/subscribe/list")
    Object querySubscribeList(@Query("language") String language, Continuation<? super ApiResponse<QuerySubscribeListResponse>> continuation);

    @GET("v1/public/subscribe/node/list")
    Object querySubscribeNodes(Continuation<? super ApiResponse<QueryUserSubscribeNodeListResponse>> continuation);

    @GET("v1/public/user/subscribe")
    Object queryUserSubscribe(Continuation<? super ApiResponse<QueryUserSubscribeListResponse>> continuation);

    @GET("v1/public/user/info")
    Object userInfo(Continuation<? super ApiResponse<UserProfileDto>> continuation);

    @GET("v1/public/user/affiliate/count")
    Object affiliateCount(Continuation<? super ApiResponse<AffiliateCountDto>> continuation);

    /**
     * page and size are sent exactly as given. Nothing here checks their range.
     */
    @GET("v1/public/user/affiliate/list")
    Object affiliateList(@Query("page") int page, @Query("size") int size, Continuation<? super ApiResponse<AffiliateListDto>> continuation);

    /**
     * Creation and updateTicketStatus share this path with its trailing slash. Only the HTTP
     * method, POST or PUT, tells them apart.
     */
    @POST("v1/public/ticket/")
    Object createTicket(@Body CreateUserTicketRequest createUserTicketRequest, Continuation<? super ApiResponse<Unit>> continuation);

    @POST("v1/public/ticket/follow")
    Object createTicketFollow(@Body CreateUserTicketFollowRequest createUserTicketFollowRequest, Continuation<? super ApiResponse<Unit>> continuation);

    /**
     * The id is a long, matching UpdateUserTicketStatusRequest.id.
     */
    @GET("v1/public/ticket/detail")
    Object ticketDetail(@Query("id") long id, Continuation<? super ApiResponse<TicketDto>> continuation);

    @GET("v1/public/ticket/list")
    Object ticketList(@Query("page") int page, @Query("size") int size, Continuation<? super ApiResponse<UserTicketListResponse>> continuation);

    @PUT("v1/public/user/password")
    Object updatePassword(@Body UpdateUserPasswordRequest updateUserPasswordRequest, Continuation<? super ApiResponse<Unit>> continuation);

    @PUT("v1/public/ticket/")
    Object updateTicketStatus(@Body UpdateUserTicketStatusRequest updateUserTicketStatusRequest, Continuation<? super ApiResponse<Unit>> continuation);
}
