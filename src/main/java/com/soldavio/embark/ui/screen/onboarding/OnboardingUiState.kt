/*
 * Tracks the current onboarding page index, starting at zero over defaultPages.
 */
package com.soldavio.embark.ui.screen.onboarding

data class OnboardingUiState(
    val pageIndex: Int = 0,
    val pages: List<OnboardingPage> = defaultPages,
)
