// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.navigation.activities

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import dev.fenlario.navigation.navigator.Navigator
import dev.fenlario.navigation.navigator.NavigatorHost

/** An activity whose screens are shown by navigator hosts, reached through its delegate. */
abstract class FenlarioActivity : AppCompatActivity() {
    lateinit var delegate: FenlarioActivityDelegate
}

/** The activity's navigator hosts and which one is current. */
class FenlarioActivityDelegate(
    val activity: AppCompatActivity,
    @IdRes var currentNavigatorHostId: Int,
) {
    /** The navigator of the current host, or null while that host is not in the activity. */
    val currentNavigator: Navigator?
        get() = (activity.supportFragmentManager.findFragmentById(currentNavigatorHostId) as? NavigatorHost)?.navigator
}
