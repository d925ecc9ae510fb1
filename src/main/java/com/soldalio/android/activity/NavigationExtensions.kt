package com.soldalio.android.activity

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each bottom tab its own NavHostFragment, one per graph in navGraphIds, all in the container
 * containerId; the menu item ids are the graph ids. Only the selected tab's host is attached, and
 * the LiveData holds its NavController. A deep link in the intent selects the tab whose graph
 * takes it.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val hostsByGraphId = LinkedHashMap<Int, NavHostFragment>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                // commitNow, so the host's navController and graph are ready on the next line.
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        val graphId = host.navController.graph.id
        hostsByGraphId[graphId] = host
        // When several graphs take the deep link, the last one wins.
        if (host.navController.handleDeepLink(intent)) {
            selectedItemId = graphId
        }
    }

    fun select(graphId: Int) {
        val selected = hostsByGraphId[graphId] ?: return
        val transaction = fragmentManager.beginTransaction()
        // The other hosts are detached, not removed, so each keeps its own back stack.
        hostsByGraphId.values.filter { it != selected }.forEach { transaction.detach(it) }
        // As the primary navigation fragment, the selected host receives system Back.
        transaction.attach(selected).setPrimaryNavigationFragment(selected).commitNow()
        selectedNavController.value = selected.navController
    }

    // Attaches the tab from the menu, or the one a deep link chose. An id with no graph does
    // nothing.
    select(selectedItemId)
    setOnNavigationItemSelectedListener { item ->
        select(item.itemId)
        true
    }
    // Tapping the selected tab again goes back to the start of its graph.
    setOnNavigationItemReselectedListener { item ->
        val navController = hostsByGraphId[item.itemId]?.navController ?: return@setOnNavigationItemReselectedListener
        navController.popBackStack(navController.graph.startDestination, false)
    }
    return selectedNavController
}
