/*
 * Shows the cart screen. It inflates a layout that holds a NavHostFragment, builds a navigation
 * graph in code, and gives that graph to the host's controller. The content view must be set
 * first, because the host fragment is looked up inside that layout.
 */
package com.mirivio.cart.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.NavHostFragment
import com.mirivio.cart.R

class CartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(R.layout.cart_activity_layout)

        // The cast throws if this id finds no fragment or a fragment of another type.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.cart_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Graph built in code with CartFragment as its only (and start) destination.
        val navGraph =
            NavGraphBuilder(navController.navigatorProvider, "cartFragment", null).apply {
                destination(
                    FragmentNavigatorDestinationBuilder(
                        provider.getNavigator(FragmentNavigator::class.java),
                        "cartFragment",
                        CartFragment::class,
                    ).apply {
                        deepLink("cartFragment")
                    },
                )
            }.build()

        // Assigning the graph navigates to its start destination, so this is the call that puts
        // CartFragment on screen.
        navController.graph = navGraph
    }
}
