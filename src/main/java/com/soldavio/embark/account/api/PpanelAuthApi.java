package com.soldavio.embark.account.api;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit suspend endpoints. Each Continuation receives the ApiResponse, and paths resolve
 * against the client's base URL.
 */
public interface PpanelAuthApi {
    @GET("v1/auth/check")
    Object checkEmail(@Query("email") String email, Continuation<? super ApiResponse<CheckUserData>> continuation);

    @POST("v1/auth/login")
    Object login(@Body UserLoginBody userLoginBody, Continuation<? super ApiResponse<LoginData>> continuation);

    @POST("v1/auth/register")
    Object register(@Body UserRegisterBody userRegisterBody, Continuation<? super ApiResponse<LoginData>> continuation);
}
