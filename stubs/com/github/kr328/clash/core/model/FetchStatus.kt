// Stand-in (stubs/): the Clash service's profile-fetch progress record, written from its binder fragment.
package com.github.kr328.clash.core.model

import kotlinx.serialization.Serializable

/** Step [progress] of [max] of a profile fetch, [action] naming the step. */
@Serializable
data class FetchStatus(val action: String, val progress: Int, val max: Int) {
    /** Named as a Parcelable's creator; `CREATOR.serializer()` reads one from a Parcel. */
    companion object CREATOR
}
