package com.soldavio.embark.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class TypeKt {
	/**
	 * Six styles in falling size: 28, 22 and 18 sp bold, 16 and 14 sp normal, then 14 sp medium;
	 * position decides the slot each fills.
	 */
	public static final Typography EmbarkTypography = new Typography(
			new TextStyle(0L, TextUnitKt.getSp(28), FontWeight.Bold, 0L, 0, 0L, 16777177),
			new TextStyle(0L, TextUnitKt.getSp(22), FontWeight.Bold, 0L, 0, 0L, 16777177),
			new TextStyle(0L, TextUnitKt.getSp(18), FontWeight.Bold, 0L, 0, 0L, 16777177),
			new TextStyle(0L, TextUnitKt.getSp(16), FontWeight.Normal, 0L, 0, 0L, 16777177),
			new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Normal, 0L, 0, 0L, 16777177),
			new TextStyle(0L, TextUnitKt.getSp(14), FontWeight.Medium, 0L, 0, 0L, 16777177),
			27047
	);
}
