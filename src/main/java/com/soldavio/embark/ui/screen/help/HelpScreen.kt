/*
 * Builds the help page as a fixed list of rows, with each tap mapped to its own HelpEvent
 * singleton; nothing is read from state. HelpActionRow is a separate accent-coloured text row
 * followed by a divider.
 */
package com.soldavio.embark.ui.screen.help

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldavio.embark.EmbarkAppContent
import com.soldavio.embark.ui.component.EmbarkTopBar
import com.soldavio.embark.ui.component.SettingsRow
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkTeal

/**
 * The help page: guide, support, bug report and the two legal pages. It holds no state of its own,
 * so state may be null.
 */
@Composable
fun HelpScreen(state: HelpUiState?, onEvent: (HelpEvent) -> Unit) {
    Column(Modifier.fillMaxSize().navigationBarsPadding()) {
        EmbarkTopBar(title = "获取帮助", onBack = { onEvent(HelpEvent.Back.INSTANCE) })
        // The bug-report prompt row; its "feedback" action opens the report.
        EmbarkAppContent(4, { _: String -> onEvent(HelpEvent.ReportBug.INSTANCE) })()
        // The prompt above ignores the String its callback receives and always sends ReportBug.
        // The four rows here have no subtitle, and each sends one fixed singleton event.
        SettingsRow(title = "使用指南", onClick = { onEvent(HelpEvent.BrowseGuide.INSTANCE) })
        SettingsRow(title = "联系客服", onClick = { onEvent(HelpEvent.ContactSupport.INSTANCE) })
        SettingsRow(title = "隐私政策", onClick = { onEvent(HelpEvent.OpenPrivacy.INSTANCE) })
        SettingsRow(title = "服务条款", onClick = { onEvent(HelpEvent.OpenTerms.INSTANCE) })
    }
}

/** A tappable line of text in the accent colour, followed by a divider. */
@Composable
fun HelpActionRow(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the touch target and the whole
    // full-width row responds.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 16.dp),
        color = EmbarkTeal,
    )
    // A divider follows every row, so a column of these rows ends with a divider too.
    HorizontalDivider(color = EmbarkDivider)
}
