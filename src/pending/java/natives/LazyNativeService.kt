package natives

import android.support.v4.media.a_2
import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import functions.Producer

/**
 * Looks up one of the fragment's dependencies from its scope: kind 0 gives the
 * [LinkResolver], any other kind the [PersistentPrefs].
 */
class LazyNativeService(
    @JvmField val fragment: NativeFragment,
    @JvmField val kind: Int,
) : Producer {

    override fun invoke(): Any? {
        return when (kind) {
            // No result is kept here, so every invoke repeats the scope lookup.
            0 -> a_2.s(fragment).a(LinkResolver::class, null, null)
            else -> a_2.s(fragment).a(PersistentPrefs::class, null, null)
        }
    }
}
