/*
 * Shows onboarding as a looping, auto-advancing pager of title and body pages, with dot indicators
 * and two buttons that only send events through onEvent. The pager gets 100 slots per real page
 * and starts in the middle. Each slot index is mapped back to a real page by a non-negative
 * modulo, and the same mapping picks the highlighted dot. A LaunchedEffect moves one page forward
 * every 3.5 seconds while nothing is scrolling, and it restarts its count from wherever the user
 * leaves the pager.
 */
package com.soldavio.embark.ui.screen.onboarding

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkSecondaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkGray
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first

@Composable
fun OnboardingScreen(
    uiState: OnboardingUiState = OnboardingUiState(),
    onEvent: (OnboardingEvent) -> Unit,
) {
    val pages = uiState.pages
    // coerceAtLeast(1) keeps every modulo below from dividing by zero when pages is empty. In that
    // case one dot is drawn and every slot renders nothing.
    val pagerSize = pages.size.coerceAtLeast(1)
    // A large page count starting in the middle lets the pager appear to loop.
    val loopedPageCount = remember(pagerSize) { pagerSize * 100 }
    // Example: 4 pages gives 400 slots and a start at 200. Since 200 % 4 = 0, the first page
    // shows, with 200 slots of travel in each direction.
    val initialPage = remember(pagerSize) { pagerSize * 50 }
    val pagerState = rememberPagerState(initialPage = initialPage) { loopedPageCount }

    LaunchedEffect(pagerState, pagerSize, loopedPageCount) {
        // With one page or none there is nothing to advance to, so the timer never starts.
        if (pagerSize <= 1) return@LaunchedEffect
        // Waits for any scroll in progress to finish, so the first expected page is a resting
        // position.
        snapshotFlow { pagerState.isScrollInProgress }.first { !it }
        var expectedPage = pagerState.settledPage
        while (true) {
            delay(3500)
            // It advances only if the pager has not moved since the last tick and the last slot is
            // not reached. Otherwise the tick just resyncs below.
            if (
                !pagerState.isScrollInProgress &&
                pagerState.settledPage == expectedPage &&
                expectedPage < loopedPageCount - 1
            ) {
                expectedPage += 1
                // A user drag cancels the animation alone; the loop goes on unless the effect ends.
                try {
                    pagerState.animateScrollToPage(
                        page = expectedPage,
                        animationSpec = tween(durationMillis = 450),
                    )
                } catch (e: CancellationException) {
                    // ensureActive rethrows only if the effect itself was cancelled, for example
                    // when its keys change or the screen leaves composition. An interrupted
                    // animation alone lets the loop continue.
                    ensureActive()
                }
            }
            // Whether the scroll came from the animation or from a swipe, the next target is
            // counted from where the pager settled. This way a manual swipe restarts the
            // 3.5-second wait from the new page.
            snapshotFlow { pagerState.isScrollInProgress }.first { !it }
            expectedPage = pagerState.settledPage
        }
    }

    // The double modulo keeps the result between 0 and pagerSize - 1. For example, with 4 pages,
    // current page 203 highlights dot 3.
    val currentPageIndex = ((pagerState.currentPage % pagerSize) + pagerSize) % pagerSize

    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Close leaves onboarding: to main when logged in, else to login.
        EmbarkTopBar(title = "", onBack = { onEvent(OnboardingEvent.Close) })

        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
            ) { loopedPageIndex ->
                val page = pages.getOrNull(((loopedPageIndex % pagerSize) + pagerSize) % pagerSize) ?: return@HorizontalPager
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = page.title,
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = page.body,
                        modifier = Modifier.fillMaxWidth(),
                        color = EmbarkGray,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // Dot indicators
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // One dot is drawn per real page, not per looped slot.
            repeat(pagerSize) { index ->
                Surface(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .size(8.dp),
                    shape = CircleShape,
                    color = if (index == currentPageIndex) EmbarkBlack else EmbarkGray,
                ) {}
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            EmbarkPrimaryButton(
                text = "注册",
                onClick = { onEvent(OnboardingEvent.CreateAccount) },
            )
            EmbarkSecondaryButton(
                text = "登录",
                onClick = { onEvent(OnboardingEvent.Login) },
            )
        }
    }
}
