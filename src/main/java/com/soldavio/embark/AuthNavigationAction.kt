/*
 * Callable navigation action for the auth screens: kind 0 goes through navigateLogin, and every
 * other kind opens register_email.
 */
package com.soldavio.embark

import androidx.navigation.NavHostController

internal class AuthNavigationAction(private val navController: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> navigateLogin(navController)
        else -> navController.navigate("register_email")
    }
}
