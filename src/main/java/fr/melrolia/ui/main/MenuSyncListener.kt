package fr.melrolia.ui.main

import android.os.Bundle
import com.google.android.material.navigation.NavigationView
import h.q.f
import h.q.i_2

/**
 * Checks the item of the [navigationView] menu that matches the destination being shown,
 * and unchecks all others.
 */
internal class MenuSyncListener(private val navigationView: NavigationView) : f.c {
    override fun a(controller: f, destination: i_2,
            arguments: Bundle?) {
        // An item is checked only if its menu id equals this destination id.
        val detectedItemId = destination.A()
        val menu = navigationView.menu
        val size = menu.size()
        // Only top-level items are visited; items inside submenus keep their state.
        for (h in 0 until size) {
            val item = menu.getItem(h)
            item.isChecked = item.itemId == detectedItemId
        }
    }
}
