package com.soldavio.embark.account.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit suspend endpoints. Each call returns the ApiResponse, and paths resolve
 * against the client's base URL.
 */
interface PpanelAuthApi {
    @GET("v1/auth/check")
    suspend fun checkEmail(@Query("email") email: String): ApiResponse<CheckUserData>

    @POST("v1/auth/login")
    suspend fun login(@Body userLoginBody: UserLoginBody): ApiResponse<LoginData>

    @POST("v1/auth/register")
    suspend fun register(@Body userRegisterBody: UserRegisterBody): ApiResponse<LoginData>
}
