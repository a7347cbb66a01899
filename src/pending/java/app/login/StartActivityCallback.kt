/*
 * Holds StartActivity callbacks chosen by caseIndex. Case 0 handles back presses by pointing the
 * session store at the current account's scope and opening the main activity. Case 1 resets the
 * nav host fragments when a BoxResult holds a SwitchStage. Other cases read a Boolean login
 * result: success may register a new identity and then opens the main activity, while failure
 * clears the back stack. Both outcomes then reset the presenter's two-factor fields.
 */
package app.login

import a9.BoxResult
import session.SwitchStage
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.feature.login.ui.StartActivity

class StartActivityCallback(val activity: StartActivity, val caseIndex: Int) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException for any other argument type, and the callback
                // is not used afterwards.
                it as OnBackPressedCallback
                with(activity) {
                    // Point the session store at the scope of the current account
                    val accountId = viewModel.loginSettings.prefs.currentAccountId()
                    (viewModel.component as SessionStore).scope =
                        viewModel.identityRepository.getScope(accountId)

                    val activityUrl = pathBuilderLazy.value.buildUrl(path = "/activity/main")
                    delegate.navigate(activityUrl)
                    finish()
                }
            }
            1 -> {
                it as BoxResult
                // A null value skips the reset, and a non-null value of another type throws
                // ClassCastException.
                if (it.value as SwitchStage? != null) {
                    activity.delegate.resetNavHostFragments()
                }
            }
            else -> {
                it as BoxResult
                // A null result does nothing, and the presenter fields stay as they are.
                val success = it.value as Boolean?
                if (success != null) {
                    if (success) {
                        // Runs only when the launching intent has add_identity set to true. A
                        // missing intent or extra counts as false.
                        if (activity.intent?.getBooleanExtra("add_identity", false) == true) {
                            with(activity.viewModel) {
                                val sessionStore = component as SessionStore
                                val accountIdInt = sessionStore.scope.id.toInt()

                                // Insert AccountId to active identities
                                if (identityRepository.identityIds().contains(accountIdInt)) {
                                    // A duplicate id aborts before any prefs are written.
                                    throw IllegalArgumentException("Identity Account ID already exists")
                                }
                                // Appends the scope id, so stored ids [3, 5] with scope id 7
                                // become [3, 5, 7].
                                identityRepository.prefsHolder.prefs.identityIds =
                                    identityRepository.identityIds() + listOf(accountIdInt)
                                // Set current identity
                                loginSettings.prefs.currentIdentityBucketId = sessionStore.scope.id.toInt()
                            }
                        }
                        // Stops loginResult from delivering further values to observers owned by
                        // this finishing activity.
                        activity.viewModel.loginResult.removeObservers(activity)
                        val url = activity.pathBuilderLazy.value.buildUrl(
                            path = "/activity/main",
                        )
                        activity.delegate.navigate(
                            url,
                            bundle = bundleOf("url" to null),
                        )
                        activity.finish()
                    } else {
                        activity.delegate.clearBackStack()
                    }
                    // Runs after both success and failure, so the next login attempt starts
                    // without a stale two-factor response, code verifier or state.
                    val presenter = activity.presenterLazy.value
                    presenter.twoFactorResponse = null
                    presenter.codeVerifier = null
                    presenter.state = null
                }
            }
        }
        return Unit
    }
}
