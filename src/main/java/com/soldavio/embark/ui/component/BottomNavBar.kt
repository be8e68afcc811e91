/*
 * Draws the bottom navigation bar from EmbarkTab and reports taps. It keeps no state, so the
 * highlight moves only after the caller passes the new tab back in as selected.
 */
package com.soldavio.embark.ui.component

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * One NavigationBarItem per tab, in declared order.
 */
@Composable
fun BottomNavBar(selected: EmbarkTab, onSelect: (EmbarkTab) -> Unit) {
    NavigationBar {
        // Selection is an identity comparison with selected.
        for (tab in EmbarkTab.entries) {
            // onSelect fires even when the tapped tab is already selected.
            NavigationBarItem(
                selected = tab == selected,
                onClick = { onSelect(tab) },
                icon = { Icon(tab.icon, tab.label) },
                label = { Text(tab.label) },
            )
        }
    }
}
