/*
 * Passes these radii by position to Shapes as extraSmall through large; extraLarge keeps
 * Material's default.
 */
package com.soldavio.embark.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

val EmbarkShapes = Shapes(
    RoundedCornerShape(4.dp),
    RoundedCornerShape(8.dp),
    RoundedCornerShape(12.dp),
    RoundedCornerShape(16.dp),
)
