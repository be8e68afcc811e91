// Stand-in (stubs/): the Clash service's profile record, written from the app's calls.
package com.github.kr328.clash.service.model

import java.util.UUID

/** [imported] is true once the profile's config has been fetched and checked. */
data class Profile(val uuid: UUID, val name: String, val type: Type, val source: String, val imported: Boolean) {
    /** Where the config comes from: Url fetches it from [source]. Stored by constant name. */
    enum class Type { Url }
}
