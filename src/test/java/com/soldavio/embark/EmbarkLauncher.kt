/*
 * A JUnit test used as a launcher. It starts the stub server on a port the server picks and points
 * the app at it through the embark.server property. It then launches EmbarkActivity under
 * Robolectric and, after the first idle, prints the text of every node that has text. It asserts
 * nothing, so it passes whatever the screen shows unless launching or waiting throws.
 */
package com.soldavio.embark

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ppanel.PpanelStubServer

/**
 * The start command (README): starts the PPanel stand-in, launches EmbarkActivity under
 * Robolectric and prints the texts its first screen shows. Not one of the tests; run it with
 * `./build.sh -q test -Dtest=EmbarkLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
class EmbarkLauncher {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launch() {
        val server = PpanelStubServer()
        // The port comes from start(0) and goes straight into the property, before the activity
        // launches.
        System.setProperty("embark.server", "http://127.0.0.1:${server.start(0)}/")
        try {
            ActivityScenario.launch(EmbarkActivity::class.java).use {
                compose.waitForIdle()
                // Each node's Text value is a list of strings, joined with spaces onto one printed
                // line.
                compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
                    .forEach { node -> println(node.config[SemanticsProperties.Text].joinToString(" ")) }
            }
        } finally {
            // finally stops the server even when the launch or the wait throws.
            server.stop()
        }
    }
}
