/*
 * Maps an integer kind to one navigation call, so a screen can pass a callable object; kinds 0 and
 * 2 to 6 open fixed routes.
 */
package com.soldavio.embark

import androidx.navigation.NavHostController

internal class NavigationAction(
    private val navController: NavHostController,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> navController.navigate("locations")
            // Kind 1 and any unknown kind both pop the back stack.
            1 -> navController.popBackStack()
            2 -> navController.navigate("connection_detail")
            3 -> navController.navigate("vpn_settings")
            4 -> navController.navigate("account")
            5 -> navController.navigate("announcements")
            6 -> navController.navigate("help")
            else -> navController.popBackStack()
        }
    }
}
