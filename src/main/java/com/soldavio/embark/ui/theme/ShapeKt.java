package com.soldavio.embark.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.Shapes;

public abstract class ShapeKt {
	/**
	 * Corner radii rise 4, 8, 12, 16 in argument order; reordering changes which size each slot
	 * gets.
	 */
	public static final Shapes EmbarkShapes = new Shapes(
			RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4),
			RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8),
			RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12),
			RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16),
			16
	);
}
