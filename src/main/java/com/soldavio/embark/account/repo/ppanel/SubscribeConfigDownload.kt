/*
 * Fetches a subscription config as text with a synchronous call on the repository's subscribeHttp
 * client, returning the body or throwing IOException on a non-2xx status.
 */
package com.soldavio.embark.account.repo.ppanel

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

import okhttp3.Request

/** 下载订阅配置正文；ws/wss 地址先改写为 http/https。 */
class SubscribeConfigDownload(
    private val repository: PpanelMemberRepository,
    private val url: String,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        var u = url
        if (u.startsWith("ws:", ignoreCase = true)) {
            u = "http:" + u.substring(3)
        } else if (u.startsWith("wss:", ignoreCase = true)) {
            u = "https:" + u.substring(4)
        }
        val request = Request.Builder().url(u).get().build()
        repository.subscribeHttp.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) {
                throw IOException("订阅配置下载失败 (${resp.code})")
            }
            // A missing body yields an empty string rather than null.
            return resp.body?.string().orEmpty()
        }
    }
}
