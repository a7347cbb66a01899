/*
 * Scrolls a view vertically by a possibly capped amount from a posted task; only kind 0 does
 * anything.
 */
package app.feedback

import android.view.View

// Runs one of several posted tasks, selected by kind
class DispatchRunnable(
    private val number: Int,
    private val kind: Int,
    private val target: Any,
    private val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val scrollX = 0
                val presenter = target as ChatRatingPresenter
                val scrollView = argument as View
                // Positive steps scroll in full, while a negative step is capped by the
                // presenter's counter. For example, number -50 with counter -30 scrolls by -30,
                // since 30 < 50.
                if (number > 0 || Math.abs(presenter.counter.get()) >= Math.abs(number)) {
                    scrollView.scrollBy(scrollX, number)
                } else {
                    scrollView.scrollBy(scrollX, presenter.counter.get())
                }
            }
        }
    }

    /**
     * Fixes kind to 0, the scroll task.
     */
    internal constructor(number: Int, chatRatingPresenter: ChatRatingPresenter, view: View) : this(number, 0, chatRatingPresenter, view)
}
