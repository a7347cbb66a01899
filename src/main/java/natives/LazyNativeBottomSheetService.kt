package natives

import app.navigation.maps.LinkResolver
import com.evberio.hey.library.origin.feature.natives.NativeBottomSheetFragment
import com.evberio.hey.library.origin.feature.prefs.PersistentPrefs
import org.koin.android.ext.android.getKoin

/**
 * Looks up one of the fragment's dependencies from its scope: kind 0 gives the
 * [LinkResolver], any other kind the [PersistentPrefs].
 */
class LazyNativeBottomSheetService(
    @JvmField val fragment: NativeBottomSheetFragment,
    @JvmField val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            // No result is kept here, so every invoke repeats the scope lookup.
            0 -> fragment.getKoin().get<LinkResolver>(LinkResolver::class, null, null)
            else -> fragment.getKoin().get<PersistentPrefs>(PersistentPrefs::class, null, null)
        }
    }
}
