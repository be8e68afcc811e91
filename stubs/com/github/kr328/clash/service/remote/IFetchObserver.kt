// Stand-in (stubs/): the Clash service's profile-fetch observer interface, written from its binder fragment.
package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.model.FetchStatus

interface IFetchObserver {
    fun updateStatus(status: FetchStatus)
}
