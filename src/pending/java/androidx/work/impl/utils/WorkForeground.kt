package androidx.work.impl.utils

import android.content.Context
import android.os.Build
import androidx.work.k_2
import androidx.work.t_2
import androidx.work.u_2
import kotlinx.coroutines.y_2
import taskexecutor.WorkTaskExecutor
import app.log.WorkSpec

val TAG: String = u_2.f("WorkForegroundRunnable")

/**
 * Runs the foreground setup of a worker on the main thread.
 * Only done for expedited work on API levels below 31.
 *
 * @param context          The application context
 * @param workSpec         The work spec whose expedited flag is checked
 * @param listenableWorker The worker that will be running in the foreground
 * @param foregroundUpdater The helper to update foreground info
 * @param taskExecutor     The task executor whose main thread executor runs the setup
 */
suspend fun workForeground(
    context: Context,
    workSpec: WorkSpec,
    listenableWorker: t_2,
    foregroundUpdater: k_2,
    taskExecutor: WorkTaskExecutor,
) {
    // Nothing is done unless the work is expedited and the platform is below API 31; newer
    // platforms return right away.
    if (!workSpec.expedited || Build.VERSION.SDK_INT >= 31) return
    // The setup block is handed the main thread executor of taskExecutor, so the foreground setup
    // happens there.
    y_2.K(
        y_2.o(taskExecutor.mainThreadExecutor),
        workForegroundBlock(listenableWorker, workSpec, foregroundUpdater, context)
    )
}
