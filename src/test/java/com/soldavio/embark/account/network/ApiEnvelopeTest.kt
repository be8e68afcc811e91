/*
 * Checks that server JSON envelopes decode into the account DTOs and that unwrapping one returns
 * its data or throws ApiException. Each case decodes with a lenient Json instance, then calls
 * ApiResponses.unwrap or reads the DTO's fields. Errors come from a non-success code or from
 * missing data.
 */
package com.soldavio.embark.account.network

import com.soldavio.embark.account.api.ApiResponse
import com.soldavio.embark.account.api.SiteConfigDto
import com.soldavio.embark.account.api.SubscribeDto
import com.soldavio.embark.account.api.TicketDto
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** PPanel envelopes decode into the project's DTOs (Kotlin and Java ones), and error codes throw. */
@RunWith(RobolectricTestRunner::class)
class ApiEnvelopeTest {
    /**
     * ignoreUnknownKeys lets the site envelope's stray "extra" key decode without error.
     * coerceInputValues turns a null or unknown enum value into the property's default where one
     * is declared.
     */
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }

    @Test
    fun decodesEnvelopeIntoDtos() {
        val site = json.decodeFromString<ApiResponse<SiteConfigDto>>(
            """{"code":200,"msg":"ok","data":{"invite":{"forced_invite":true,"referral_percentage":20},"extra":1}}""",
        )
        // A 200 envelope with data unwraps to that data, here the SiteConfigDto whose invite block
        // is read below.
        val invite = ApiResponses.unwrap(site)
        assertEquals(20, invite.invite!!.referralPercentage)
        assertEquals(true, invite.invite!!.forcedInvite)
        val plan = json.decodeFromString<SubscribeDto>("""{"id":3,"discount":[{"quantity":12,"discount":0.8}]}""")
        assertEquals(12, plan.discount!!.single().quantity)
        // Seconds become milliseconds; ISO text is read too.
        val ticket = json.decodeFromString<TicketDto>("""{"created_at":1700000000,"updated_at":"2024-01-02T03:04:05Z"}""")
        assertEquals(1700000000000L, ticket.createdAt)
        // 2024-01-02T03:04:05Z is 1704067200 s at the start of 2024, plus 86400 s for one day,
        // plus 11045 s for 3:04:05. That gives 1704164645 s, shown here in milliseconds.
        assertEquals(1704164645000L, ticket.updatedAt)
    }

    @Test
    fun errorCodesAndEmptyDataThrow() {
        val failed = json.decodeFromString<ApiResponse<SiteConfigDto>>("""{"code":40004,"msg":"用户不存在"}""")
        // The envelope's own msg becomes the exception message when it is not blank.
        assertEquals("用户不存在", assertThrows(ApiException::class.java) { ApiResponses.unwrap(failed) }.message)
        val blank = json.decodeFromString<ApiResponse<SiteConfigDto>>("""{"code":500,"msg":" "}""")
        // A blank msg gives a fallback message that carries the numeric code.
        assertEquals("请求失败 (500)", assertThrows(ApiException::class.java) { ApiResponses.unwrap(blank) }.message)
        val empty = json.decodeFromString<ApiResponse<SiteConfigDto>>("""{"code":0}""")
        // An envelope with no data field throws the empty-data message, not a code-based one.
        assertEquals("响应数据为空", assertThrows(ApiException::class.java) { ApiResponses.unwrap(empty) }.message)
    }
}
