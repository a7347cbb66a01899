package helpers

import app.model.Box
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.hey.library.origin.models.database.Posting
import org.koin.core.context.GlobalContext

/** The box menus' questions about the postings they act on. */

/** The user's box of [kind], or null when the boxes hold none. */
fun getBoxType(kind: String, boxes: List<Box>): Box? = boxes.find { it.kind == kind }

/** Whether every posting sits in [box]; false for no postings or no box. */
fun List<Posting>.itemsBelongToBox(box: Box?): Boolean = box != null && isNotEmpty() && all { it.boxId == box.id }

/** Whether any posting sits in [box]. */
fun List<Posting>.itemExistsInBox(box: Box?): Boolean = box != null && any { it.boxId == box.id }

/** Whether any posting is muted. */
fun List<Posting>.hasMuted(): Boolean = any { it.muted }

/** Whether every posting is muted; false for no postings. */
fun List<Posting>.itemIsMuted(): Boolean = isNotEmpty() && all { it.muted }

/** Whether every posting sits in one of the user's [boxes], where it can be marked or noted. */
fun List<Posting>.itemCanBeAssigned(boxes: List<Box>): Boolean = isNotEmpty() && all { posting -> boxes.any { it.id == posting.boxId } }

/** Whether a bundle is among the postings: its seen state follows the postings it bundles. */
fun List<Posting>.itemLocked(): Boolean = any { it.isBundle() }

/** Whether the postings can go to the trash: a bundle can't. */
fun List<Posting>.itemCanBeTrashed(): Boolean = isNotEmpty() && none { it.isBundle() }

/** Whether a posting belongs to one of the signed-in identity's work accounts. */
fun List<Posting>.containsWorkAccount(): Boolean {
    val workAccountIds = GlobalContext.get().get<SessionStore>().identity?.accounts
        ?.filter { it.domain == "work" }?.map { it.id } ?: return false
    return any { it.accountId in workAccountIds }
}
