/*
 * Deferred provider that fetches a WorkManager from the component's Koin container on every call,
 * applying the stored qualifier and parameters.
 */
package com.evberio.hey.library.origin.feature.downloads

import androidx.work.WorkManager
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DownloadsRepositoryInjectLambda(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    @kotlin.jvm.JvmField internal val parameters: ParametersDefinition?
) : Function0<WorkManager> {
    override operator fun invoke(): WorkManager {
        // Nothing is cached here, so each invocation asks Koin again.
        return component.getKoin().get(qualifier = qualifier, parameters = parameters)
    }
}
