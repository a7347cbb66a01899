/*
 * Click listener that switches the signed-in identity: it takes the adapter's fragment from owner,
 * casts first to an Identity and second to a User, and asks the fragment to switch to that
 * identity under the user's account ID.
 */
package com.evberio.hey.library.origin.feature.bridge

import app.identity2.IdentitySwitcherAdapter
import android.view.View
import com.evberio.heyshared.library.models.auth.User

class ClickActionListener(val owner: Any, val kind: Int, val first: Any?, val second: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> run {
                (owner as IdentitySwitcherAdapter).fragment.run {
                    val identity = first as com.evberio.heyshared.library.models.auth.Identity
                    val target = second as User
                    switchIdentity(
                        identity = identity,
                        accountID = target.accountId
                    )
                }
            }
        }
    }
}
