/*
 * Holds landing fragment callbacks chosen by caseIndex. Case 0 treats the argument as a back-press
 * callback and finishes the host activity. Other cases show a generic error snackbar when a
 * BoxResult holds a Throwable.
 */
package app.login

import a9.BoxResult
import androidx.activity.OnBackPressedCallback
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.feature.login.ui.StartLandingFragment
import mg.showSnackbar

class StartLandingFragmentCallback(val fragment: StartLandingFragment, val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (caseIndex) {
            0 -> {
                it as OnBackPressedCallback
                // The activity is null while the fragment is detached, and then the back press
                // does nothing.
                fragment.activity?.finish()
            }
            else -> {
                it as BoxResult
                // A null value means no error, so no snackbar is shown.
                if (it.value as Throwable? != null) {
                    fragment.view.showSnackbar(fragment.getString(R.string.error_generic))
                }
            }
        }
        return Unit
    }
}
