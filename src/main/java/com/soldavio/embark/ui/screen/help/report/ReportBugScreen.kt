/*
 * Renders a bug-report form from a ReportBugUiState and reports each user action as a
 * ReportBugEvent. The title and description fields show length counters and flag input that is too
 * short once trimmed. The submit button stays disabled while submitting or until both trimmed
 * lengths meet their minimums. HelpNavAction supplies the top-bar button that sends OpenTickets.
 */
package com.soldavio.embark.ui.screen.help.report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Assignment
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.soldavio.embark.ui.component.EmbarkPrimaryButton
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.ErrorBanner
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkSurfaceGray
import com.soldavio.embark.ui.theme.EmbarkWhite

/**
 * Stateless screen: every edit, navigation and submit goes out through onEvent, and nothing
 * changes until a new state comes back in.
 */
@Composable
fun ReportBugScreen(
    state: ReportBugUiState,
    onEvent: (ReportBugEvent) -> Unit,
) {
  // Navigation-bar padding on the outer column keeps the bottom of the form clear of the system
  // navigation bar.
  Column(
      modifier = Modifier
          .fillMaxSize()
          .background(EmbarkSurfaceGray)
          .navigationBarsPadding(),
  ) {
    // Back and the tickets action only emit events, so navigation happens wherever onEvent is
    // handled.
    EmbarkTopBar(
        title = "报告错误",
        onBack = { onEvent(ReportBugEvent.Back) },
        actions = { HelpNavAction("报告列表", Icons.Rounded.Assignment) { onEvent(ReportBugEvent.OpenTickets) } },
    )

    // Only this inner column scrolls, so the top bar stays fixed while a tall description pushes
    // content down.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = EmbarkWhite),
      ) { ReportBugScreenSlots.helpCardContent(this) }
      state.error?.let { ErrorBanner(message = it) }

      // isError is false for an empty title, so an untouched field isn't flagged, but "a" or " a "
      // (trimmed length 1) is flagged and "ab" is not. The 120 is only displayed, and nothing here
      // truncates input.
      OutlinedTextField(
          value = state.title,
          onValueChange = { onEvent(ReportBugEvent.TitleChanged(it)) },
          modifier = Modifier.fillMaxWidth(),
          label = { Text("报告标题") },
          placeholder = { Text("简要描述问题") },
          singleLine = true,
          enabled = !state.submitting,
          supportingText = { Text("${state.title.length}/120") },
          isError = state.title.isNotEmpty() && state.title.trim().length < 2,
      )

      // This follows the title field's pattern with a trimmed minimum of 10, so nine letters
      // padded with spaces stay in error. The 4000 is only shown in the counter.
      OutlinedTextField(
          value = state.description,
          onValueChange = { onEvent(ReportBugEvent.DescriptionChanged(it)) },
          modifier = Modifier
              .fillMaxWidth()
              .heightIn(min = 180.dp),
          label = { Text("问题说明") },
          placeholder = { Text("请说明问题的经过") },
          enabled = !state.submitting,
          supportingText = {
            Text("至少 10 个字符 · ${state.description.length}/4000")
          },
          isError = state.description.isNotEmpty() && state.description.trim().length < 10,
      )

      // This uses the same trimmed minimums as the fields but also fails on empty input, so with
      // empty fields no error shows yet the button is disabled.
      EmbarkPrimaryButton(
          text = if (state.submitting) "正在提交…" else "提交错误报告",
          onClick = { onEvent(ReportBugEvent.Submit) },
          enabled = !state.submitting &&
              state.title.trim().length >= 2 &&
              state.description.trim().length >= 10,
      )
    }
  }
}

/** A top-bar text button with a leading icon. */
@Composable
fun HelpNavAction(label: String, icon: ImageVector, onClick: () -> Unit) {
  TextButton(onClick = onClick) {
    // Passing null as the content description means accessibility services read only the label.
    Icon(icon, contentDescription = null)
    Text(label, color = EmbarkBlack)
  }
}
