/*
 * Two shared full-width action buttons: a filled black primary and an outlined secondary with a 1
 * dp black border. Both apply the caller's modifier before their own fillMaxWidth and 52 dp
 * height, take the same parameters and defaults, and forward clicks untouched.
 */
package com.soldavio.embark.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.theme.EmbarkBlack
import com.soldavio.embark.ui.theme.EmbarkWhite

/**
 * Full-width, 52-high black button. An omitted modifier or enabled takes its default; enabled
 * becomes true.
 */
@Composable
fun EmbarkPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = EmbarkBlack, contentColor = EmbarkWhite),
    ) {
        // Button content: the captured text with default styling.
        Text(text)
    }
}

/**
 * Outlined counterpart of EmbarkPrimaryButton: only the content colour is set, so the container
 * keeps Material's outlined default.
 */
@Composable
fun EmbarkSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The border is a fixed BorderStroke, so it stays black when the button is disabled, while the
    // text takes the disabled content colour.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(52.dp),
        enabled = enabled,
        border = BorderStroke(1.dp, EmbarkBlack),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = EmbarkBlack),
    ) {
        Text(text)
    }
}
