// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
@file:Suppress("DEPRECATION") // graphs of int ids, as the registered destinations have

package dev.fenlario.navigation.navigator

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.ActivityNavigator
import androidx.navigation.ActivityNavigatorDestinationBuilder
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphBuilder
import androidx.navigation.createGraph
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.DialogFragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.config.fallbackUri
import dev.fenlario.turbo.config.uri
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import java.util.UUID
import kotlin.reflect.KClass

/**
 * Builds a nav host's graph from its registered activities and fragments: each class becomes a
 * destination with the deep link of its @TurboNavGraphDestination uri. The start destination is the
 * fragment that the path configuration gives the start location.
 */
class NavigatorGraphBuilder(
    private val startLocation: String,
    private val navController: NavController,
    private val pathConfiguration: TurboPathConfiguration,
) {
    private data class Registered(val id: Int, val uri: String, val kClass: KClass<*>)

    private var activities: List<Registered> = emptyList()
    private var fragments: List<Registered> = emptyList()
    private lateinit var start: Registered

    fun build(
        registeredActivities: List<KClass<out Activity>>,
        registeredFragments: List<KClass<out Fragment>>,
    ): NavGraph {
        var currentId = 1
        activities = registeredActivities.map { Registered(currentId++, it.destinationUri(), it) }
        fragments = registeredFragments.map { Registered(currentId++, it.destinationUri(), it) }
        start = startDestination()
        return navController.createGraph(id = GRAPH_ID, startDestination = start.id) {
            NavigatorGraphCallback(this@NavigatorGraphBuilder, 1).invoke(this)
            NavigatorGraphCallback(this@NavigatorGraphBuilder, 0).invoke(this)
        }
    }

    /** The fragment of the start location's `uri`, or else of its `fallback_uri` (as NavigatorRule navigates). */
    private fun startDestination(): Registered {
        val properties = pathConfiguration.properties(startLocation)
        val uri = properties.uri?.toString()
            ?: throw IllegalStateException("A `uri` path configuration property must be set for the start location: $startLocation")
        fun fragmentFor(uri: String?) =
            fragments.firstOrNull { it.uri == uri && !DialogFragment::class.java.isAssignableFrom(it.kClass.java) }
        return fragmentFor(uri) ?: fragmentFor(properties.fallbackUri?.toString())
            ?: throw IllegalStateException("No registered fragment is a destination for the start location $startLocation ($uri)")
    }

    /** Adds every registered destination but the start one. */
    private fun addDestinations(builder: NavGraphBuilder) {
        val provider = builder.provider
        activities.forEach { registered ->
            @Suppress("UNCHECKED_CAST")
            builder.destination(
                ActivityNavigatorDestinationBuilder(provider.getNavigator(ActivityNavigator::class.java), registered.id).apply {
                    activityClass = registered.kClass as KClass<out Activity>
                    deepLink(registered.uri)
                }
            )
        }
        fragments.filter { it != start }.forEach { registered ->
            @Suppress("UNCHECKED_CAST")
            if (DialogFragment::class.java.isAssignableFrom(registered.kClass.java)) {
                builder.destination(
                    DialogFragmentNavigatorDestinationBuilder(
                        provider.getNavigator(DialogFragmentNavigator::class.java),
                        registered.id,
                        registered.kClass as KClass<out DialogFragment>,
                    ).apply { deepLink(registered.uri) }
                )
            } else {
                builder.destination(
                    FragmentNavigatorDestinationBuilder(
                        provider.getNavigator(FragmentNavigator::class.java),
                        registered.id,
                        registered.kClass as KClass<out Fragment>,
                    ).apply { deepLink(registered.uri) }
                )
            }
        }
    }

    /** Adds the start fragment, whose location argument defaults to the start location. */
    private fun addStartDestination(builder: NavGraphBuilder) {
        @Suppress("UNCHECKED_CAST")
        builder.destination(
            FragmentNavigatorDestinationBuilder(
                builder.provider.getNavigator(FragmentNavigator::class.java),
                start.id,
                start.kClass as KClass<out Fragment>,
            ).apply {
                deepLink(start.uri)
                argument(NavigatorRule.ARG_LOCATION) { defaultValue = startLocation }
            }
        )
        // A new value each time, so that setting a rebuilt graph always rebuilds the back stack.
        builder.argument("unique_instance") { defaultValue = UUID.randomUUID().toString() }
    }

    companion object {
        private const val GRAPH_ID = 0x7f_fe_00_01

        @JvmStatic fun configureStartDestination(builder: NavigatorGraphBuilder, navGraphBuilder: NavGraphBuilder) =
            builder.addStartDestination(navGraphBuilder)

        @JvmStatic fun configureDestination(builder: NavigatorGraphBuilder, navGraphBuilder: NavGraphBuilder) =
            builder.addDestinations(navGraphBuilder)

        internal fun KClass<*>.destinationUri(): String =
            java.getAnnotation(TurboNavGraphDestination::class.java)?.uri
                ?: throw IllegalArgumentException("${java.name} has no @TurboNavGraphDestination(uri = ...)")
    }
}
