/*
 * Bundles postings, a glance, a state flow for stickies, an optional identity and a flag for a
 * newly added group into one immutable value.
 */
package app.models

import com.evberio.hey.library.origin.models.Glance
import com.evberio.heyshared.library.models.auth.Identity
import com.evberio.hey.library.origin.models.database.Posting
import kotlinx.coroutines.flow.StateFlow

data class BoxAdapterData(
    val postings: List<Posting>,
    val glance: Glance,
    val stickiesState: StateFlow<*>,
    val identity: Identity?,
    val isNewGroupAdded: Boolean,
)
