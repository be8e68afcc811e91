package com.soldavio.embark

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import com.soldavio.embark.account.AccountFacade
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import stubs.ppanel.PpanelStubServer

/** Shared by the tests that run EmbarkActivity against the PPanel stand-in. */
abstract class EmbarkStandInTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    protected val server = PpanelStubServer()
    protected var port = 0

    @Before
    fun startStandIn() {
        port = server.start(0)
        System.setProperty("embark.server", "http://127.0.0.1:$port/")
        AccountFacade.instance = null
    }

    @After
    fun stopStandIn() {
        server.stop()
        System.clearProperty("embark.server")
        AccountFacade.instance = null
    }

    protected fun signUp(): AccountFacade {
        val facade = AccountFacade.getInstance(ApplicationProvider.getApplicationContext())!!
        runBlocking { facade.auth.register("ann@test.dev", "password1", null).getOrThrow() }
        return facade
    }

    protected fun shows(text: String) {
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text).onFirst().assertIsDisplayed()
    }

    /** Clicks the first node showing [text], scrolled into view where it sits in a scrolling list. */
    protected fun click(text: String) {
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        runCatching { compose.onAllNodesWithText(text).onFirst().performScrollTo() }
        compose.onAllNodesWithText(text).onFirst().performClick()
    }
}
