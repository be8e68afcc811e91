package com.soldavio.embark.ui.screen.account.password

/** 修改密码 UI 状态。 */
data class ChangePasswordUiState(
    val password: String = "",
    val confirmPassword: String = "",
    val passwordVisible: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null,
)
