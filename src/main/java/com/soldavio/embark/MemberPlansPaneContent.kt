/*
 * Wires the member-plans destination and provides a plans pane that loads plans into local state,
 * tracks the chosen period and plan, and reports Continue through callbacks. The class only
 * forwards its dependencies to MemberPlansEntry, while MemberPlansPane owns its selection state
 * and leaves navigation to the caller.
 */
package com.soldavio.embark

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.soldavio.embark.account.AccountFacade
import com.soldavio.embark.ui.screen.member.plans.MemberPlansEvent
import com.soldavio.embark.ui.screen.member.plans.MemberPlansScreen
import com.soldavio.embark.ui.screen.member.plans.MemberPlansUiState

internal class MemberPlansPaneContent(
    private val navController: NavHostController,
    private val account: AccountFacade,
    private val snackbar: SnackbarHostState,
) {
    @Composable
    operator fun invoke(
        @Suppress("UNUSED_PARAMETER") animatedScope: AnimatedContentScope,
        @Suppress("UNUSED_PARAMETER") entry: NavBackStackEntry,
    ) {
        MemberPlansEntry(navController, account, snackbar)
    }
}

/**
 * The plans list with its own selection state. Continue hands the selected plan id to
 * [onSelectPlan]; a logged-out user is sent to [onNavigateToLogin] instead when it is given.
 */
@Composable
fun MemberPlansPane(
    account: AccountFacade,
    snackbar: SnackbarHostState,
    isLoggedIn: Boolean = true,
    loadOnLaunch: Boolean = true,
    onNavigateToLogin: (() -> Unit)? = null,
    onBack: () -> Unit = {},
    onSelectPlan: (String) -> Unit = {},
) {
    // Local to each composition of the pane and starts with an empty plan list until
    // loadMemberPlans fills it.
    val plansState = remember { mutableStateOf(MemberPlansUiState(null, emptyList(), null)) }
    // Keyed on loadOnLaunch, so switching it from false to true triggers a load; while it is false
    // nothing is fetched and the list stays empty.
    LaunchedEffect(loadOnLaunch) {
        if (loadOnLaunch) account.loadMemberPlans(plansState, snackbar)
    }
    MemberPlansScreen(
        state = plansState.value,
        memberReady = isLoggedIn,
        onEvent = { event ->
            when (event) {
                MemberPlansEvent.Close -> onBack()
                is MemberPlansEvent.PeriodChanged -> {
                    // Changing the period also selects the first plan of that unit; if none match,
                    // selectedPlanId becomes null and Continue does nothing.
                    val plan = plansState.value.plans.firstOrNull { it.period.unit == event.unit }
                    plansState.value = plansState.value.copy(selectedUnit = event.unit, selectedPlanId = plan?.id)
                }
                is MemberPlansEvent.SelectPlan ->
                    plansState.value = plansState.value.copy(selectedPlanId = event.id)
                MemberPlansEvent.Continue -> {
                    val selectedPlanId = plansState.value.selectedPlanId
                    // Branch order matters: a logged-out user goes to login only when a callback
                    // exists, otherwise the plan is still passed on, so isLoggedIn false, no login
                    // callback and plan "p1" calls onSelectPlan("p1").
                    when {
                        !isLoggedIn && onNavigateToLogin != null -> onNavigateToLogin()
                        selectedPlanId != null -> onSelectPlan(selectedPlanId)
                    }
                }
            }
        },
    )
}
