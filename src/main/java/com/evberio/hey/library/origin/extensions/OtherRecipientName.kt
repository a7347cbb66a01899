/*
 * Maps a posting contact to its name, for use as a plain function value.
 */
package com.evberio.hey.library.origin.extensions

import com.evberio.hey.library.origin.models.database.PostingContact

internal object OtherRecipientName : (PostingContact) -> CharSequence {
  override fun invoke(it: PostingContact): CharSequence = it.name
}
