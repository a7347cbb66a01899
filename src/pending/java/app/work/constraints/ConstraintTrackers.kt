/*
 * Creates four trackers sharing one task executor, each built from the application context.
 */
package app.work.constraints

import android.content.Context
import androidx.navigation.w_2
import taskexecutor.WorkTaskExecutor

class ConstraintTrackers(
    context: Context,
    taskExecutor: WorkTaskExecutor,
) {
    /**
     * Stores the context as passed in, while the trackers receive its applicationContext.
     */
    val context: Context = context

    // The last argument selects which condition the tracker watches.
    val batteryChargingTracker: w_2 = ChatAvailabilityChecker(context.applicationContext, taskExecutor, 0)
    val batteryNotLowTracker: ChatAvailabilityChecker = ChatAvailabilityChecker(context.applicationContext, taskExecutor, 1)
    val networkStateTracker: w_2 = AttachmentSelected(context.applicationContext, taskExecutor)
    val storageNotLowTracker: w_2 = ChatAvailabilityChecker(context.applicationContext, taskExecutor, 2)
}
