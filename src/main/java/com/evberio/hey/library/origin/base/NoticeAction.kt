package com.evberio.hey.library.origin.base

import androidx.lifecycle.Lifecycle
import com.evberio.hey.main.MainActivity
import com.evberio.hey.main.MainActivityTask

/**
 * Action run from a notice: 0 undoes, 1 navigates to the notice's path, anything else runs a
 * MainActivity task while the activity is at least started.
 */
class NoticeAction constructor(
    private val activity: BaseActivity,
    private val target: Any,
    private val kind: Int
) : () -> Unit {
    /**
     * The type of target depends on kind: a Notice for 0 and 1, and a MainActivityTask otherwise.
     * A mismatch throws ClassCastException.
     */
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val notice = target as Notice
                activity.viewModel.undoAction((notice.type as UndoAction).path)
            }

            1 -> {
                val notice = target as Notice
                activity.delegate.navigate(activity.navigator.buildUrl((notice.type as NavigateAction).path))
            }

            else -> {
                // Any kind other than 0 or 1 needs activity to be a MainActivity.
                val mainActivity = activity as MainActivity
                val task = target as MainActivityTask
                // Below STARTED the task is dropped, not deferred.
                if (mainActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    task.invoke()
                }
            }
        }
    }
}
