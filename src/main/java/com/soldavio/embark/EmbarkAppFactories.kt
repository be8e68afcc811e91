/*
 * Provides lambdas the app shell calls to create fresh objects or run fixed actions; each factory
 * call returns a new instance.
 */
package com.soldavio.embark

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.github.kr328.clash.AppCrashedActivity
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.util.ApplicationObserver
import com.soldavio.embark.ui.component.EmbarkTab
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Each call creates a separate state holder starting on Home, so callers never share tab state.
 */
internal val initialTabState: () -> MutableState<EmbarkTab> = { mutableStateOf(EmbarkTab.Home) }

/** Closes every open activity and shows the crash screen in a new task. */
internal val showCrashScreen: () -> Unit = {
    ApplicationObserver._createdActivities.forEach { it.finish() }
    val intent = AppCrashedActivity::class.intent
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    Global.application.startActivity(intent)
}

internal val noOp: () -> Unit = {}

/**
 * Each call builds a new client: connecting gives up after 20 seconds, a read waiting for data
 * gives up after 30 seconds, and redirects are followed.
 */
internal val createHttpClient: () -> OkHttpClient = {
    OkHttpClient.Builder()
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .followRedirects(true)
        .build()
}
