package com.soldavio.embark

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.test.core.app.ApplicationProvider
import com.soldavio.embark.account.AccountFacade
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import stubs.ppanel.PpanelStubServer

/** What the tests through EmbarkActivity share: the PPanel stand-in, the compose rule, a signed-up user. */
abstract class EmbarkAppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    protected val server = PpanelStubServer()

    @Before
    fun startServer() {
        System.setProperty("embark.server", "http://127.0.0.1:${server.start(0)}/")
        AccountFacade.instance = null
    }

    @After
    fun stopServer() {
        server.stop()
        System.clearProperty("embark.server")
        AccountFacade.instance = null
    }

    protected fun signUp(): AccountFacade {
        val facade = AccountFacade.getInstance(ApplicationProvider.getApplicationContext())!!
        runBlocking { facade.auth.register("ann@test.dev", "password1", null).getOrThrow() }
        return facade
    }

    protected fun shows(text: String, substring: Boolean = false) {
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text, substring).onFirst().assertIsDisplayed()
    }
}
