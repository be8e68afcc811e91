/*
 * Base class for the app's Robolectric compose tests. Each test gets a fresh stub server and
 * passes its address to the app through the embark.server system property. AccountFacade's shared
 * instance is cleared before and after the test, so no account carries from one test to the next.
 * Helpers sign up and pay through the facade, launch activities that are closed afterwards, and
 * find and click nodes by text with 15-second waits. hostGraph hosts the activity's graph with
 * chosen login and membership flags, which reaches routes the running app would not show.
 */
package com.soldavio.embark

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.PurchaseOutcome
import com.soldavio.embark.account.model.VpnNode
import com.soldavio.embark.ui.component.EmbarkTab
import com.soldavio.embark.ui.component.LocationItem
import com.soldavio.embark.ui.theme.EmbarkTheme
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Before
import org.junit.Rule
import stubs.ppanel.PpanelStubServer

/** What the app's compose tests share: EmbarkActivity against the PPanel stand-in, and steps on its screens. */
abstract class EmbarkAppTest {
    // Effects run on the test thread: the app's coroutines resume from OkHttp's thread, and what
    // they then show or navigate must, as on a device, happen on the main thread.
    @get:Rule
    val compose = createEmptyComposeRule(effectContext = StandardTestDispatcher())
    /**
     * JUnit makes a new test instance per test, so each test gets its own server object.
     */
    protected val server = PpanelStubServer()
    protected var port = 0
    protected val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // start(0) lets the server pick the port. The returned port is kept for tests that build
        // URLs from it.
        port = server.start(0)
        System.setProperty("embark.server", "http://127.0.0.1:$port/")
        // The shared instance is cleared so this test does not start with the one an earlier test
        // left behind.
        AccountFacade.instance = null
    }

    @After
    fun stopServer() {
        // Activities are closed before the server stops, so no screen of this test is still
        // running once the server is gone.
        launched.forEach { it.close() }
        server.stop()
        System.clearProperty("embark.server")
        AccountFacade.instance = null
    }

    /**
     * !! makes a null facade fail the test at once.
     */
    protected fun facade(): AccountFacade = AccountFacade.getInstance(context)!!

    protected fun signUp(email: String = "ann@test.dev", invite: String? = null): AccountFacade {
        val facade = facade()
        // runBlocking waits for registration on the test thread, and getOrThrow turns a failed
        // result into an exception that fails the test. Every account gets the same password.
        runBlocking { facade.auth.register(email, "password1", invite).getOrThrow() }
        return facade
    }

    /** Buys [planId] with the card method and has the stand-in mark the order paid. */
    protected fun subscribe(facade: AccountFacade, planId: String = "1:1") = runBlocking {
        // The cast expects purchasePlan to return Pending. markPaid receives that order's number,
        // so the server records the order as paid without any app screen being involved.
        server.markPaid((facade.member.purchasePlan(planId, 2L, "").getOrThrow() as PurchaseOutcome.Pending).orderNo)
    }

    /**
     * launch adds every scenario it starts to this list, and stopServer closes them all.
     */
    private val launched = mutableListOf<ActivityScenario<EmbarkActivity>>()

    /** Starts EmbarkActivity; it is closed after the test, so nothing of it runs into the next one. */
    protected fun launch(): ActivityScenario<EmbarkActivity> =
        ActivityScenario.launch(EmbarkActivity::class.java).also { launched += it }

    protected fun shows(text: String, substring: Boolean = false) {
        // Waits up to 15 seconds for any node with the text, then asserts only that the first
        // match is displayed. With substring set to true, the text may sit inside a longer label.
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text, substring).onFirst().assertIsDisplayed()
    }

    /** Clicks the first enabled node showing [text], once there is one (a screen enables its buttons when loaded). */
    protected fun tap(text: String) {
        shows(text)
        // The second wait covers buttons that appear before they are enabled. If none is enabled
        // within 15 seconds, the test fails.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText(text) and isEnabled()).onFirst().performClick()
    }

    /** Clicks the first node showing [text], scrolled into view where it sits in a scrolling list. */
    protected fun click(text: String) {
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        // Scrolling fails for a node outside a scrollable container. runCatching ignores that
        // failure, so the click still goes ahead.
        runCatching { compose.onAllNodesWithText(text).onFirst().performScrollTo() }
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    /** Replaces the text of the field labelled [label]. */
    protected fun type(label: String, value: String) {
        // Matches the node that takes text input and carries the label as its text. onNode fails
        // if more than one node matches.
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(value)
    }

    /** The system Back button. */
    protected fun back(scenario: ActivityScenario<EmbarkActivity>) {
        // Runs on the activity's thread through onActivity, then waits for compose to settle.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }

    /**
     * Hosts the activity's Scaffold content (its nav graph) at [start] with [loggedIn] and
     * [memberTimeActive] as given, and returns its controller
     * (for routes the running app reaches only in another state).
     */
    protected fun hostGraph(
        scenario: ActivityScenario<EmbarkActivity>, start: String, loggedIn: Boolean, memberTimeActive: Boolean = false,
    ): NavHostController {
        // Set from inside the composition below; the caller waits until it is no longer null.
        var nav: NavHostController? = null
        val facade = facade()
        // setContent replaces whatever the activity was showing, so the start route and the flags
        // passed here decide the screen.
        scenario.onActivity { activity -> activity.setContent {
            val context = LocalContext.current
            val controller = rememberNavController().also { nav = it }
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
            val scope = rememberCoroutineScope()
            val tick = remember { mutableIntStateOf(0) }
            val nodes = remember { mutableStateOf(emptyList<VpnNode>()) }
            val locations = remember { mutableStateOf(emptyList<LocationItem>()) }
            val selected = remember { mutableStateOf(LocationItem("auto", "自动选择", null)) }
            // remember inside List(n) runs n times in a fixed order, giving n separate states.
            // flags[0] to flags[2] and labels[0] to labels[3] are then passed by position.
            val flags = List(3) { remember { mutableStateOf(false) } }
            val error = remember { mutableStateOf<String?>(null) }
            val labels = List(4) { remember { mutableStateOf("-") } }
            val startedAt = remember { mutableLongStateOf(0L) }
            val announcements = remember { mutableStateOf(emptyList<Announcement>()) }
            val snackbar = remember { SnackbarHostState() }
            val tab = remember { mutableStateOf(EmbarkTab.Home) }
            // Read from the facade once per composition; the membership is not observed for
            // changes.
            val membership = facade.member.currentMembership()
            EmbarkTheme {
                Scaffold(snackbarHost = { SnackbarHost(snackbar) }) { padding ->
                    EmbarkAppScaffoldContent(
                        controller, start, loggedIn, scope, facade, memberTimeActive, membership, context, launcher, tick, nodes,
                        locations, selected, flags[0], flags[1], error, labels[0], labels[1], labels[2], tab, snackbar,
                        startedAt, flags[2], labels[3], announcements,
                    ).invoke(padding)
                }
            }
        } }
        // Waits up to 15 seconds for the composition to run and store the controller.
        compose.waitUntil(15_000) { nav != null }
        return nav!!
    }
}
