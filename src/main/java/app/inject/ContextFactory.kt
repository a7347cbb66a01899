package app.inject

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextFactory(private val context: Context, private val kind: Int) : (Scope, ParametersHolder) -> Any {

    // Single definition body: kind 0 provides the Application, any other kind the Context.
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // Throws ClassCastException when kind is 0 and context is not an Application.
        0 -> context as Application
        else -> context
    }
}
