/*
 * Declares the three main tabs, each with a bar label and Material icon. BottomNavBar iterates
 * entries, so reordering or adding entries changes the bar directly.
 */
package com.soldavio.embark.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector

/** The main screen's tabs, in bottom-bar order. */
enum class EmbarkTab(val label: String, val icon: ImageVector) {
    Home("首页", Icons.Filled.Home),
    Subscribe("订阅", Icons.Filled.ShoppingCart),
    Settings("设置", Icons.Filled.Settings),
}
