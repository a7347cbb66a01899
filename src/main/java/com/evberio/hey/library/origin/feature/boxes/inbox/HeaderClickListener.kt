/*
 * Routes a tap on an inbox header view by the integer chosen at construction: 0 shows the offline
 * dialog from the current clearances state, 1, 2 and 3 navigate to fixed paths built by the
 * fragment's navigator, and any other value opens clearances.
 */
package com.evberio.hey.library.origin.feature.boxes.inbox

import android.view.View
import androidx.navigation.fragment.FragmentNavigator
import com.evberio.hey.library.resources.R

class HeaderClickListener(
    private val fragment: InboxFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.clearancesState.value.showOfflineDialog(fragment)
            1 -> fragment.navigate(fragment.navigator.buildUrl("/native/downloads"))
            2 -> {
                // The search bar is registered as a shared element under the string resource name,
                // so the search screen can animate from it.
                val extras = FragmentNavigator.Extras.Builder()
                    .addSharedElement(
                        fragment.inboxBinding.header.searchBar,
                        fragment.getString(R.string.shared_element_search_bar)
                    )
                    .build()

                fragment.navigate(fragment.navigator.buildUrl("/native/search"), extras = extras)
            }
            3 -> fragment.navigate(fragment.navigator.buildUrl("/messages/new"))
            else -> fragment.navigate(fragment.navigator.buildUrl("/clearances"))
        }
    }
}
