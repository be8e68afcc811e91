// Stand-in (stubs/): the Clash app's crash screen, written from its one caller (showCrashScreen).
package com.github.kr328.clash

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/** Tells the user the app stopped after an error; closing it ends the task. */
class AppCrashedActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "应用已崩溃，请重新打开" })
    }
}
