package navhost

import com.evberio.hey.library.origin.feature.start.StartNavHostFragment

/** The nav host that the start activity puts in its container. */
class StartNavHostProvider {
    val fragmentClass = StartNavHostFragment::class.java
}
