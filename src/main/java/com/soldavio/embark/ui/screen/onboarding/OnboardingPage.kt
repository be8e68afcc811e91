package com.soldavio.embark.ui.screen.onboarding

/**
 * One onboarding screen's text, shown as a title over its body.
 */
data class OnboardingPage(
    val title: String,
    val body: String,
)
