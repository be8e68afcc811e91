/*
 * Renders one of six small composable pieces picked by classId: a snackbar host, plain text, a
 * password-visibility icon for either of two form states, a help row, or a plan-period label. Each
 * branch casts the captured value to the type it needs, so a captured value of the wrong type for
 * the chosen classId fails with a cast error at composition.
 */
package com.soldavio.embark

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soldavio.embark.account.model.PlanPeriodUnit
import com.soldavio.embark.ui.screen.account.password.ChangePasswordUiState
import com.soldavio.embark.ui.screen.auth.register_email.RegisterEmailUiState
import com.soldavio.embark.ui.screen.help.HelpActionRow

// Small content slots used across screens; classId selects which slot renders the captured value.
class EmbarkAppContent(
    private val classId: Int,
    private val captured: Any?,
) {

    @Composable
    operator fun invoke() {
        // Any classId outside 0 to 4 falls to the plan-period branch, so captured must then be a
        // PlanPeriodUnit.
        when (classId) {
            0 -> SnackbarHost(
                hostState = captured as SnackbarHostState,
                modifier = Modifier.navigationBarsPadding(),
            )
            1 -> Text(captured as String)
            // The icon mirrors the form state's visibility flag, and its null contentDescription
            // gives it no accessibility label.
            2 -> Icon(
                if ((captured as ChangePasswordUiState).passwordVisible) Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff,
                contentDescription = null,
            )
            3 -> Icon(
                if ((captured as RegisterEmailUiState).passwordVisible) Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff,
                contentDescription = null,
            )
            4 -> {
                // Only the function shape can be checked at runtime, because the parameter type is
                // erased.
                @Suppress("UNCHECKED_CAST")
                val onAction = captured as (String) -> Unit
                // Tapping the row calls onAction with the "feedback" key.
                HelpActionRow(
                    "发现 app 的问题？告诉我们，我们将予以解决。",
                    { onAction("feedback") },
                )
            }
            else -> Text(
                when ((captured as PlanPeriodUnit).ordinal) {
                    // The label is chosen by ordinal, so reordering PlanPeriodUnit's entries
                    // changes which label appears, and any ordinal past 2 throws.
                    0 -> "1 天"
                    1 -> "1 个月"
                    2 -> "1 年"
                    else -> throw NoWhenBranchMatchedException()
                }
            )
        }
    }
}
