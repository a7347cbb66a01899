/*
 * Routes landing-screen clicks by caseIndex. Case 0 opens the password login path after passing it
 * through bubbleUpMenuPath, case 1 opens the site's home page, and any other index opens its
 * privacy policy.
 */
package app.login

import android.view.View
import com.evberio.heyshared.feature.login.ui.StartLandingFragment

class StartLandingClickListener(
    val fragment: StartLandingFragment,
    val caseIndex: Int,
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (caseIndex) {
            0 ->
                fragment.navigate(
                    fragment.pathHelper.bubbleUpMenuPath(
                        path = "/native/login/password",
                    ),
                )
            1 -> fragment.navigate("https://app.example")
            else -> fragment.navigate("https://app.example/policies/privacy/")
        }
    }
}
