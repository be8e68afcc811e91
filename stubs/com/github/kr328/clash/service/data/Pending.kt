// Stand-in (stubs/): the Clash service's `pending`, `imported` and `selections` rows, written from its Room fragments.
package com.github.kr328.clash.service.data

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

/** A profile created or edited and not yet imported. */
class Pending(
    @JvmField val uuid: UUID,
    @JvmField val name: String?,
    @JvmField val type: Profile.Type,
    @JvmField val source: String?,
    @JvmField val interval: Long,
    @JvmField val upload: Long,
    @JvmField val download: Long,
    @JvmField val total: Long,
    @JvmField val expire: Long,
    @JvmField val createdAt: Long,
    @JvmField val ageSecretKey: String?,
)

/** A profile whose config has been fetched and checked; same columns as [Pending]. */
class Imported(
    @JvmField val uuid: UUID,
    @JvmField val name: String?,
    @JvmField val type: Profile.Type,
    @JvmField val source: String?,
    @JvmField val interval: Long,
    @JvmField val upload: Long,
    @JvmField val download: Long,
    @JvmField val total: Long,
    @JvmField val expire: Long,
    @JvmField val createdAt: Long,
    @JvmField val ageSecretKey: String?,
)

/** The member [selected] in the proxy group [proxy] of profile [uuid]. */
class Selection(
    @JvmField val uuid: UUID,
    @JvmField val proxy: String,
    @JvmField val selected: String,
)
