/*
 * Draws a 160 dp teal globe icon that, while connecting, rotates one full turn every 2 seconds at
 * constant speed.
 */
package com.soldavio.embark.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.soldavio.embark.ui.theme.EmbarkTeal

/**
 * The home globe; it turns while a connection is being made and stands still otherwise.
 */
@Composable
fun HomeGlobeAnimation(isConnecting: Boolean, modifier: Modifier = Modifier) {
    // The infinite transition exists only inside this branch. When isConnecting turns false, it
    // leaves composition and the angle snaps to 0 instead of easing back. A later true starts
    // again from 0.
    val angle = if (isConnecting) {
        // With linear easing, the angle grows by 180 degrees per second; at 500 ms it is 90.
        rememberInfiniteTransition(label = "globe").animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing)),
            label = "globe",
        ).value
    } else 0f
    // The caller's modifier comes first and size and rotate follow. The icon is decorative, so it
    // has no content description.
    Icon(
        Icons.Filled.Public,
        contentDescription = null,
        modifier = modifier.size(160.dp).rotate(angle),
        tint = EmbarkTeal,
    )
}
