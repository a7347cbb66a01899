/*
 * Constructs a PreferencesHolder for Koin around the shared preference holder resolved by type; a
 * missing definition makes Koin's get throw.
 */
package com.evberio.shared.feature.devtools

import com.evberio.shared.feature.devtools.data.PreferencesHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsFactory2 : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, it: ParametersHolder): Any =
        PreferencesHolder(
            sharedPreferenceHolder = scope.get(),
        )
}
