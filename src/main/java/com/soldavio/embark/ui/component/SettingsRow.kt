/*
 * Draws a full-width settings entry with a title, an optional gray subtitle, a chevron on the
 * right and a divider below. Tapping anywhere in the row, not only on the text, fires onClick.
 */
package com.soldavio.embark.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkGray

@Composable
fun SettingsRow(
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier.fillMaxWidth()) {
        Row(
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all space left beside the chevron, so long titles
            // wrap instead of pushing the icon off the row.
            Column(Modifier.weight(1f)) {
                Text(title)
                if (subtitle != null) {
                    Text(subtitle, color = EmbarkGray)
                }
            }
            // A null description keeps screen readers from announcing the chevron, so they read
            // the row's text instead.
            Icon(Icons.Filled.ChevronRight, contentDescription = null)
        }
        HorizontalDivider(color = EmbarkDivider)
    }
}
