/*
 * Maps a user to its contact's name, used unchanged as summary text.
 */
package com.evberio.hey.library.origin.feature.identity

import com.evberio.heyshared.library.models.auth.User

internal object SummaryText : (User) -> CharSequence {
    override fun invoke(it: User): CharSequence = it.contact.name
}
