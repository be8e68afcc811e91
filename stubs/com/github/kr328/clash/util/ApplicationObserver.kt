// Stand-in (stubs/): the Clash app's record of its live activities, written from its one caller
// (showCrashScreen). Activities enter when created and leave when destroyed.
package com.github.kr328.clash.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.github.kr328.clash.common.Global

/**
 * Records every activity between its create and destroy callbacks, starting from the first time
 * this object is touched. _createdActivities returns a copy of that set, taken under the set's
 * lock.
 */
object ApplicationObserver {
    private val created = LinkedHashSet<Activity>()

    val _createdActivities: Set<Activity>
        get() = synchronized(created) { created.toSet() }

    init {
        Global.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                synchronized(created) { created.add(activity) }
            }
            override fun onActivityDestroyed(activity: Activity) {
                synchronized(created) { created.remove(activity) }
            }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }
}
