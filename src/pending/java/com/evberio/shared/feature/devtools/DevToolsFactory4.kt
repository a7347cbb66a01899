/*
 * Produces FeatureFlagSettings backed by the shared preference holder resolved from the Koin
 * scope; the returned value is typed only as Any.
 */
package com.evberio.shared.feature.devtools

import com.evberio.shared.feature.devtools.data.FeatureFlagSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory4 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        FeatureFlagSettings(
            sharedPreferenceHolder = scope.get(),
        )
}
