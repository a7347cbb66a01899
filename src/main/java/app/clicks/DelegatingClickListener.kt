package app.clicks

import android.view.View
import app.identity2.IdentitySwitcherAdapter
import com.evberio.heyshared.library.models.auth.Identity

/**
 * A [View.OnClickListener] that runs one of several click handlers, selected by [kind],
 * with [target] and [payload] as the values the handler works on.
 */
class DelegatingClickListener(
    val kind: Int,
    val target: Any,
    val payload: Any
) : View.OnClickListener {

    /**
     * The casts of target and payload depend on kind, so a pair built for one kind and sent with
     * another fails with ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            else -> {
                val adapter = target as IdentitySwitcherAdapter
                val identity = payload as Identity
                // Any kind not listed above is treated as an identity switch.
                adapter.fragment.switchIdentity(identity, null)
            }
        }
    }
}
