package app.util

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.heyshared.library.models.auth.Identity

/** Who a posting is from, as its row shows it: "Me" when one of the identity's users wrote it. */
fun getPostingFromLabel(posting: Posting, identity: Identity?): String {
    val identityEmails = identity?.users?.map { it.contact.emailAddress }.orEmpty()
    if (posting.creator.emailAddress in identityEmails) return "Me"
    return posting.alternativeSenderName ?: posting.creator.name
}
