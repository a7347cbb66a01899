package app.di3

import app.dispatch2.LambdaDispatcher
import com.evberio.hey.library.origin.helpers.SessionStore
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import session.IdentitySwitcher

/**
 * getIdentityScope below casts the IdentitySwitcher binding to SessionStore and throws
 * ClassCastException when it is another type.
 */
val identityModule: Module = module {
    // Declarations of the "identity" scope
    scope(named("identity"), LambdaDispatcher(15))
}

/** Returns the Koin scope held by the current identity's session store. */
fun getIdentityScope(): Scope =
    (GlobalContext.get().get<IdentitySwitcher>() as SessionStore).koinScope
