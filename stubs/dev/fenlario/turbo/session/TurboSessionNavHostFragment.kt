// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.session

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dev.fenlario.navigation.navigator.Navigator
import dev.fenlario.navigation.navigator.NavigatorGraphBuilder
import dev.fenlario.navigation.navigator.NavigatorHost
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.nav.TurboNavDestination
import dev.fenlario.turbo.views.TurboWebView
import kotlin.reflect.KClass

/**
 * A nav host with one session: it loads the path configuration, builds its graph from the
 * registered activities and fragments, and starts at the destination of startLocation.
 */
abstract class TurboSessionNavHostFragment : NavigatorHost() {
    abstract val sessionName: String
    abstract val startLocation: String
    abstract val registeredActivities: List<KClass<out AppCompatActivity>>
    abstract val registeredFragments: List<KClass<out Fragment>>
    abstract val pathConfigurationLocation: TurboPathConfiguration.Location

    private var currentSession: TurboSession? = null

    override val session: TurboSession
        get() = currentSession ?: throw IllegalStateException("The session of $sessionName is created in onCreate")

    override val navigator: Navigator by lazy { Navigator(this) }

    /** The destination on top of this host's back stack (a dialog destination when one is open). */
    val currentNavDestination: TurboNavDestination?
        get() {
            val entryId = navController.currentBackStackEntry?.id
            return childFragmentManager.fragments.lastOrNull { it.tag == entryId } as? TurboNavDestination
                ?: childFragmentManager.primaryNavigationFragment as? TurboNavDestination
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createNewSession()
        initControllerGraph()
    }

    /** Loads the path configuration; subclasses that override it call super first. */
    open fun onSessionCreated() {
        session.pathConfiguration.load(pathConfigurationLocation)
    }

    open fun onCreateWebView(context: Context): TurboWebView = TurboWebView(context)

    /** Back to the start location with a fresh page (and a new WebView if its renderer died). */
    fun reset(onReset: () -> Unit = {}) {
        if (currentSession?.isRenderProcessGone == true) createNewSession() else session.reset()
        initControllerGraph()
        onReset()
    }

    private fun createNewSession() {
        val activity = requireActivity() as AppCompatActivity
        currentSession = TurboSession(sessionName, activity, onCreateWebView(activity))
        onSessionCreated()
    }

    private fun initControllerGraph() {
        navController.graph = NavigatorGraphBuilder(startLocation, navController, session.pathConfiguration)
            .build(registeredActivities, registeredFragments)
    }
}
