/*
 * Builds the Retrofit client for the account API with one shared lenient Json configuration.
 * Interceptors run in the order they are added. The token interceptor sets Authorization from the
 * SessionStore first, so the header logger sees that header and must redact it.
 */
package com.soldavio.embark.account.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/**
 * 共享的 PPanel HTTP 客户端工厂
 * 
 * 创建 Retrofit 实例，配置：
 * - OkHttp 客户端（超时、Token拦截器、日志拦截器）
 * - Retrofit 配置（baseUrl，kotlinx.serialization 转换器）
 */
object PpanelHttp {
    
    /**
     * JSON 序列化/反序列化共享配置
     * 
     * 确保所有 API 调用使用相同的 JSON 配置。
     */
    val json = Json {
        // Together these let a null or unknown enum value from the server fall back to the field's
        // default, and let extra JSON keys pass without failing decoding.
        coerceInputValues = true
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
    }
    
    @JvmStatic
    fun createRetrofit(sessionStore: SessionStore): Retrofit {
        val tokenInterceptor = PpanelHttpInterceptor(sessionStore)
        
        val logInterceptor = HttpLoggingInterceptor().apply {
            // HEADERS logs request and response lines with their headers but never the bodies.
            level = HttpLoggingInterceptor.Level.HEADERS
            // 日志中不输出 token
            redactHeader("Authorization")
        }
        
        val client = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(tokenInterceptor)
            .addInterceptor(logInterceptor)
            .build()
        
        // baseUrl 必须以 "/" 结尾
        val baseUrl = AccountConfig.serverUrl("https://api.example/").trim().let { if (it.endsWith("/")) it else "$it/" }
        
        val contentType = "application/json".toMediaType()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()
    }
}
