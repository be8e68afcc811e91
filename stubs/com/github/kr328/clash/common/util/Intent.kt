// Stand-in (stubs/): the Clash common helper that builds an explicit intent for an activity class.
package com.github.kr328.clash.common.util

import android.content.Intent
import com.github.kr328.clash.common.Global
import kotlin.reflect.KClass

val KClass<*>.intent: Intent
    get() = Intent(Global.application, this.java)
