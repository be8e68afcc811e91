package com.soldavio.embark.account.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * PPanel HTTP 拦截器：将 token 添加到请求 Header
 * 
 * 负责：
 * - 从 SessionStore 读取当前会话
 * - 将 token 添加到 Authorization 请求 Header
 */
class PpanelHttpInterceptor(private val sessionStore: SessionStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The session is read on every request, so a new or cleared token applies without
        // rebuilding the client.
        val session = sessionStore.session
        val token = session?.token
        val originalRequest = chain.request()
        
        // 将 token 添加到请求 Header
        val request = if (token != null && token.isNotBlank()) {
            // The token is sent as is, with no scheme prefix, and replaces any existing
            // Authorization value.
            originalRequest.newBuilder()
                .header("Authorization", token)
                .build()
        } else {
            originalRequest
        }
        
        return chain.proceed(request)
    }
}
