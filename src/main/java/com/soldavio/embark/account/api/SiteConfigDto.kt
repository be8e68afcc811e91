/*
 * Site configuration with optional invite and subscribe sections; each missing section decodes as
 * null.
 */
package com.soldavio.embark.account.api

import kotlinx.serialization.Serializable

@Serializable
data class SiteConfigDto(
    @Serializable(with = `InviteConfigDto$$serializer`::class)
    val invite: InviteConfigDto? = null,
    val subscribe: SubscribeSiteConfigDto? = null,
)
