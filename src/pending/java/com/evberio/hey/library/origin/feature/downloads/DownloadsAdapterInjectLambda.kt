/*
 * Deferred provider of a DownloadsHelper. It resolves the helper through the component's Koin
 * instance on every call, with the captured qualifier and parameters.
 */
package com.evberio.hey.library.origin.feature.downloads

class DownloadsAdapterInjectLambda(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    @kotlin.jvm.JvmField internal val parameters: org.koin.core.parameter.ParametersDefinition?
) : Function0<helpers.DownloadsHelper> {
    override operator fun invoke(): helpers.DownloadsHelper {
        return component.getKoin().get(qualifier = qualifier, parameters = parameters)
    }
}
