/*
 * Renders one of three navigation destinations, chosen by classId: 0 is the announcement list, 1
 * is one announcement's detail, and any other value is a ticket detail. The shared constructor
 * argument is cast to a MutableState holding announcements for 0 and 1, and to a CoroutineScope
 * otherwise, so a caller passing the wrong type gets a ClassCastException at composition. The list
 * screen writes every successful load into that shared state, and the detail screen reads it first
 * and fetches only on a miss. The ticket screen runs a loader, a poller and a one-time template
 * check, all against one remembered UI state.
 */
package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.account.model.Announcement
import com.soldavio.embark.account.model.TicketStatus
import com.soldavio.embark.ui.screen.announcement.AnnouncementDetailScreen
import com.soldavio.embark.ui.screen.announcement.AnnouncementDetailUiState
import com.soldavio.embark.ui.screen.announcement.AnnouncementListScreen
import com.soldavio.embark.ui.screen.announcement.AnnouncementListUiState
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailScreen
import com.soldavio.embark.ui.screen.help.ticket.TicketDetailUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class EmbarkAppScreenContent(
    private val loggedIn: Boolean,
    private val account: AccountFacade,
    private val navController: NavHostController,
    // Announcement cache state for the announcement screens, coroutine scope for the ticket screen.
    private val announcementCacheOrScope: Any,
    private val classId: Int,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val cache = announcementCacheOrScope as MutableState<List<Announcement>>
                val uiState = remember { mutableStateOf(AnnouncementListUiState()) }
                // Starts at 0 and keys the effect below, so any change to its value, which the
                // event handler can make through reloadCounter, cancels the running load and
                // starts a new one.
                val refreshToken = remember { mutableIntStateOf(0) }
                LaunchedEffect(refreshToken.intValue, loggedIn) {
                    if (!loggedIn) {
                        uiState.value = AnnouncementListUiState(
                            loading = false,
                            error = "请先登录后查看公告",
                        )
                        return@LaunchedEffect
                    }
                    // copy keeps the items already shown while the reload runs and clears only the
                    // previous error.
                    uiState.value = uiState.value.copy(loading = true, error = null)
                    account.member.listAnnouncements()
                        .onSuccess { announcements ->
                            cache.value = announcements
                            // Each outcome builds a fresh state instead of copying, so a failure
                            // does not keep items from an earlier success.
                            uiState.value = AnnouncementListUiState(loading = false, items = announcements)
                        }
                        .onFailure { error ->
                            uiState.value = AnnouncementListUiState(
                                loading = false,
                                error = error.message ?: "公告加载失败",
                            )
                        }
                }
                AnnouncementListScreen(
                    state = uiState.value,
                    onEvent = ListScreenEventHandler(
                        navController = navController,
                        reloadCounter = refreshToken,
                        classId = 0,
                    ),
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val cache = announcementCacheOrScope as MutableState<List<Announcement>>
                val announcementId = entry.arguments?.getString("id").orEmpty()
                // Keyed on the id, so the cache is searched once per announcement; later writes to
                // the cache do not update this value unless the effect below writes it.
                val detail = remember(announcementId) {
                    mutableStateOf(cache.value.firstOrNull { it.id == announcementId })
                }
                LaunchedEffect(announcementId, loggedIn) {
                    // Only reload when the announcement is not in the cache yet.
                    if (detail.value == null && loggedIn) {
                        // getOrNull drops any failure, so detail stays null and the screen
                        // receives an empty item.
                        account.member.listAnnouncements().getOrNull()?.let { announcements ->
                            cache.value = announcements
                            detail.value = announcements.firstOrNull { it.id == announcementId }
                        }
                    }
                }
                AnnouncementDetailScreen(
                    state = AnnouncementDetailUiState(item = detail.value),
                    onEvent = remember(navController) { announcementDetailEventHandler(navController) },
                )
            }
            else -> {
                val scope = announcementCacheOrScope as CoroutineScope
                // A missing argument falls back to ticket id 0.
                val ticketId = entry.arguments?.getLong("id") ?: 0L
                // Keyed on ticketId, so moving to another ticket starts from this initial state
                // instead of showing the previous ticket's data.
                val uiState = remember(ticketId) {
                    mutableStateOf(TicketDetailUiState(true, null, null, "", false, false, null))
                }
                val refreshToken = remember(ticketId) { mutableIntStateOf(0) }
                // Retry, a sent reply and a closed ticket bump the counter, which reruns the load.
                LaunchedEffect(ticketId, refreshToken.intValue, loggedIn, block = TicketLoader(loggedIn, account, ticketId, uiState))
                // The poller is not keyed on the refresh counter, so retries and replies leave it
                // running; it restarts only when the ticket or login state changes.
                LaunchedEffect(ticketId, loggedIn, block = TicketPoller(loggedIn, account, ticketId, uiState))
                // Runs once per ticket or login change and waits for the first loaded ticket.
                // Only a ticket waiting for a template is refetched, once, after 5 seconds.
                LaunchedEffect(ticketId, loggedIn) {
                    if (!loggedIn) {
                        return@LaunchedEffect
                    }
                    // snapshotFlow emits whenever uiState changes, and first suspends until a
                    // non-null ticket arrives; if no ticket ever loads, this waits until the
                    // effect is cancelled.
                    val ticket = snapshotFlow { uiState.value.ticket }.filterNotNull().first()
                    if (ticket.status != TicketStatus.WAITING_TEMPLATE) {
                        return@LaunchedEffect
                    }
                    delay(5_000)
                    // A failed fetch is ignored and the state stays as it was.
                    account.member.getTicket(ticketId)
                        .onSuccess { watchedTicket ->
                            val currentState = uiState.value
                            // The current state is read right before the write, so changes the
                            // loader or poller made during the delay are kept and only ticket and
                            // error are replaced.
                            uiState.value = currentState.copy(
                                ticket = watchedTicket,
                                error = null,
                            )
                        }
                }
                TicketDetailScreen(
                    state = uiState.value,
                    onEvent = remember(ticketId) {
                        // Remembered per ticket, the handler holds the same refreshToken and
                        // uiState objects that the effects above read, so its writes reach them
                        // directly.
                        TicketDetailEventHandler(navController, scope, refreshToken, uiState, account, ticketId)
                    },
                )
            }
        }
    }
}
