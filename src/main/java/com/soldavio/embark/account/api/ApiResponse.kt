/*
 * Generic serializable envelope; absent JSON fields decode as code -1 and null msg/data.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiResponse<T>(
    val code: Int = -1,
    val msg: String? = null,
    val data: T? = null,
)
