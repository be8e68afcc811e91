/*
 * Defines the display model for one selectable location and the row that draws it: the title over
 * an optional grey subtitle, a check mark at the end and a divider below. The row keeps no
 * selection of its own. The caller supplies selectedId and decides what onClick does.
 */
package com.soldavio.embark.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.theme.EmbarkDivider
import com.soldavio.embark.ui.theme.EmbarkGray
import com.soldavio.embark.ui.theme.EmbarkTeal

/** One selectable location (a node or node group): id is what gets selected, title what is shown. */
data class LocationItem(
    val id: String,
    val title: String,
    val subtitle: String?,
)

/** A location row; the one whose id equals selectedId carries a check mark. */
@Composable
fun LocationRow(item: LocationItem, onClick: () -> Unit, selectedId: String? = null) {
    /**
     * clickable sits before padding, so the whole padded row, not just its text, responds to taps.
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted column takes all width left after the icon, so long titles wrap instead of
        // pushing the check mark off the row.
        Column(Modifier.weight(1f)) {
            Text(item.title)
            // With a null subtitle, nothing is drawn and the row is only one line tall.
            item.subtitle?.let { Text(it, color = EmbarkGray) }
        }
        // item.id is never null, so a null selectedId marks no row.
        if (item.id == selectedId) Icon(Icons.Filled.Check, contentDescription = null, tint = EmbarkTeal)
    }
    /**
     * The divider is a sibling of the Row, so it lands in the caller's layout outside the
     * clickable area.
     */
    HorizontalDivider(color = EmbarkDivider)
}
