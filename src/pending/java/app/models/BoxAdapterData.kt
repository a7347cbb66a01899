package app.models

import com.evberio.hey.library.origin.models.Glance
import com.evberio.heyshared.library.models.auth.Identity
import kotlinx.coroutines.flow.q0_2

/**
 * Bundles what a box list needs; only identity may be null.
 */
data class BoxAdapterData(
    val postings: List<*>,
    val glance: Glance,
    val stickiesState: q0_2<*>,
    val identity: Identity?,
    val isNewGroupAdded: Boolean,
)
