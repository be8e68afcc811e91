/*
 * Builds navigation callbacks and option blocks that screens use to go back, reset the back stack,
 * or open a plan's checkout route.
 */
package com.soldavio.embark

import android.net.Uri
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.soldavio.embark.ui.screen.announcement.AnnouncementDetailEvent
import com.soldavio.embark.ui.screen.legal.LegalEvent

/** Clears the back stack down to the start destination and avoids duplicates. */
internal fun popToStartSingleTop(navController: NavHostController): NavOptionsBuilder.() -> Unit = {
    popUpTo(navController.graph.startDestinationId) {
        // Inclusive also pops the start destination itself, so the target becomes the only entry;
        // single-top skips adding it again if already on top.
        inclusive = true
    }
    launchSingleTop = true
}

/** Clears the back stack down to the start destination. */
internal fun popToStart(navController: NavHostController): NavOptionsBuilder.() -> Unit = {
    popUpTo(navController.graph.startDestinationId) {
        // Same pop without single-top, so navigating to the current top destination adds another
        // copy.
        inclusive = true
    }
}

internal fun announcementDetailEventHandler(navController: NavHostController): (AnnouncementDetailEvent) -> Unit =
    { event ->
        when (event) {
            is AnnouncementDetailEvent.Back -> {
                // popBackStack returns false when nothing can be popped; that result is ignored
                // here.
                navController.popBackStack()
            }
        }
    }

internal fun legalEventHandler(navController: NavHostController): (LegalEvent) -> Unit =
    { event ->
        when (event) {
            is LegalEvent.Back -> {
                navController.popBackStack()
            }
        }
    }

/**
 * The plan id is URI-encoded so reserved characters stay inside one path segment, e.g. a/b becomes
 * a%2Fb.
 */
internal fun openMemberCheckout(navController: NavHostController): (String) -> Unit =
    { planId ->
        navController.navigate("member_checkout/" + Uri.encode(planId))
    }
