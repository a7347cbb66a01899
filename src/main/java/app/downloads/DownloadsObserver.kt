/*
 * Callback whose behaviour is set by className. With 0, it shows a generic error toast when the
 * value is a Failure. With any other value, it treats the value as a list of WorkInfo, rebuilds
 * the adapter's rows from it and passes them to setRows.
 */
package app.downloads

import androidx.work.WorkInfo
import com.evberio.hey.library.origin.base.ActionBarItem
import com.evberio.hey.library.origin.feature.downloads.DownloadsFragment
import com.evberio.hey.library.resources.R
import android.widget.Toast
import state.Failure

class DownloadsObserver(
    private val fragment: DownloadsFragment,
    private val className: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // 0 handles a download result, any other value a new list of work infos
        when (className) {
            // A value that is not a Failure is ignored in this mode.
            0 -> (value as? Failure)?.let {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Unchecked cast: a value that is not a List throws here, and element types are
                // not checked until they are used.
                value as List<WorkInfo>
                with(fragment.adapter) {
                    items = value
                    rows = arrayListOf()
                    // Each row's id is the high 64 bits of the work's UUID. map is used only for
                    // its side effect of adding rows.
                    items?.map { article ->
                        rows.add(
                            ActionBarItem(
                                rowLayout,
                                article.id.mostSignificantBits,
                                article
                            )
                        )
                    }
                    setRows(rows)
                }
            }
        }
    }
}
