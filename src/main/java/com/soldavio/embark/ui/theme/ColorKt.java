package com.soldavio.embark.ui.theme;

/**
 * Fixed palette; every entry is opaque, so none blends with what lies beneath.
 */
public abstract class ColorKt {

	// ── Core palette ────────────────────────────────────────────────────────────
	public static final long EmbarkBlack = androidx.compose.ui.graphics.ColorKt.Color(0xFF000000L);
	public static final long EmbarkWhite = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFFFFFL);
	/**
	 * Literals are 0xAARRGGBB with FF alpha; teal here is red 0x26, green 0xA6, blue 0x9A.
	 */
	public static final long EmbarkTeal = androidx.compose.ui.graphics.ColorKt.Color(0xFF26A69AL);
	public static final long EmbarkWarningRed = androidx.compose.ui.graphics.ColorKt.Color(0xFFD32F2FL);
	public static final long EmbarkSubscribeYellow = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFEB3BL);
	public static final long EmbarkAuthBlue = androidx.compose.ui.graphics.ColorKt.Color(0xFFBBDEFBL);
	public static final long EmbarkGray = androidx.compose.ui.graphics.ColorKt.Color(0xFF757575L);
	public static final long EmbarkDivider = androidx.compose.ui.graphics.ColorKt.Color(0xFFE0E0E0L);
	public static final long EmbarkErrorBg = androidx.compose.ui.graphics.ColorKt.Color(0xFFFFEBEEL);
	public static final long EmbarkSurfaceGray = androidx.compose.ui.graphics.ColorKt.Color(0xFFF5F5F5L);
}
