// Stand-in (stubs/): the Clash service's process-wide application handle, written from its callers.
package com.github.kr328.clash.common

import android.app.Application

object Global {
    /** The running process's application, as Android's process bootstrap recorded it. */
    val application: Application
        get() = android.app.ActivityThread.currentApplication()
}
