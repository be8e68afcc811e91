/*
 * Events the onboarding screens send upward. Each one is a data-free object, so a handler tells
 * them apart by type alone.
 */
package com.soldavio.embark.ui.screen.onboarding

/** Onboarding events: sign up, sign in, or leave onboarding. */
sealed interface OnboardingEvent {
    data object CreateAccount : OnboardingEvent
    data object Login : OnboardingEvent
    data object Close : OnboardingEvent
}
