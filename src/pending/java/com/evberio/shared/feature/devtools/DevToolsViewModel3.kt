/*
 * Builds a FeedbackViewModel around the feedback coordinator taken from the Koin scope, returned
 * through the ViewModel type with parameters ignored.
 */
package com.evberio.shared.feature.devtools

import androidx.lifecycle.ViewModel
import com.evberio.shared.feature.devtools.presentation.FeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DevToolsViewModel3 : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        FeedbackViewModel(
            feedbackCoordinator = scope.get(),
        )
}
