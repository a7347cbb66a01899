package papertrailbox

import com.evberio.hey.library.origin.feature.boxes.BoxRepository
import com.evberio.hey.library.origin.feature.boxes.BoxSyncState
import com.evberio.hey.library.origin.feature.boxes.BoxViewModel
import com.evberio.hey.library.origin.feature.boxes.sync.BoxSyncManager
import org.koin.core.scope.Scope

/** The Paper Trail box: the postings of the box of kind "trailbox", with its glance. */
class PaperTrailViewModel(scope: Scope, repository: BoxRepository, syncManager: BoxSyncManager) :
    BoxViewModel(scope, repository, syncManager, BoxSyncState()) {
    override fun getBoxKey(): String = "trailbox"

    override fun hasBoxAccess(): Boolean = true
}
