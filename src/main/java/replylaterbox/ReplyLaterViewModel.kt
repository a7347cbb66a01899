package replylaterbox

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import org.koin.core.scope.Scope

/** The Reply Later box: the postings of the box of kind "laterbox". */
class ReplyLaterViewModel(scope: Scope, repository: BoxRepository, syncManager: BoxSyncManager) :
    BoxViewModel(scope, repository, syncManager, BoxSyncState()) {
    override fun getBoxKey(): String = "laterbox"

    override fun hasBoxAccess(): Boolean = true
}
