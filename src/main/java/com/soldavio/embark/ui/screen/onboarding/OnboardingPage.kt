package com.soldavio.embark.ui.screen.onboarding

/**
 * One onboarding screen's text, shown as a title over its body.
 */
data class OnboardingPage(
    val title: String,
    val body: String,
)

/** The pages onboarding shows by default, in order. */
val defaultPages: List<OnboardingPage> = listOf(
    OnboardingPage("一键连接", "轻点一下，即可安全连接到网络。"),
    OnboardingPage("全球节点", "多个地区的节点，随时切换。"),
    OnboardingPage("保护隐私", "加密你的网络流量，放心上网。"),
)
