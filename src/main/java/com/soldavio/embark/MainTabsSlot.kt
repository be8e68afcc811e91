/*
 * Composable pieces of the main tabs screen that read and write MutableState owned by the caller.
 */
package com.soldavio.embark

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.soldavio.embark.ui.component.BottomNavBar
import com.soldavio.embark.ui.component.EmbarkTab

/**
 * Shows the current tab and writes the user's choice straight back into the same state.
 */
@Composable
private fun MainTabsBottomBar(tab: MutableState<EmbarkTab>) = BottomNavBar(tab.value) { tab.value = it }

/**
 * Only hides the content; it never sets visible to true.
 */
@Composable
private fun MainTabsDismissButton(visible: MutableState<Boolean>) = TextButton(
    onClick = {
        visible.value = false
    },
) { Text("关闭") }
