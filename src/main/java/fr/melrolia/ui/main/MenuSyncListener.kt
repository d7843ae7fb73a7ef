package fr.melrolia.ui.main

import android.os.Bundle
import com.google.android.material.navigation.NavigationView
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Checks the item of the [navigationView] menu that matches the destination being shown,
 * and unchecks all others.
 */
internal class MenuSyncListener(private val navigationView: NavigationView) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination,
            arguments: Bundle?) {
        // An item is checked only if its menu id equals this destination id.
        val detectedItemId = destination.id
        val menu = navigationView.menu
        val size = menu.size()
        // Only top-level items are visited; items inside submenus keep their state.
        for (h in 0 until size) {
            val item = menu.getItem(h)
            item.isChecked = item.itemId == detectedItemId
        }
    }
}
