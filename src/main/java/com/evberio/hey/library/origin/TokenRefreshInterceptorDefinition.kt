/*
 * Builds a TokenRefreshInterceptor for Koin from the given scope, using the identity component,
 * the user agent string, a ScopeCloser over that same scope and LinkResolver's host check.
 */
package com.evberio.hey.library.origin

import app.network.auth.TokenRefreshInterceptor
import com.evberio.hey.library.origin.api.IdentityComponent
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import app.di3.ScopeCloser
import app.navigation.maps.LinkResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Koin scoped definition
class TokenRefreshInterceptorDefinition : (Scope, ParametersHolder) -> TokenRefreshInterceptor {
    override fun invoke(scope: Scope, it: ParametersHolder): TokenRefreshInterceptor {
        // isSameHost is passed as a function reference, so the interceptor calls it later rather
        // than receiving a result now.
        return TokenRefreshInterceptor(
            scope.get<IdentityComponent>(),
            scope.get<UserAgentBuilder>().userAgent(),
            ScopeCloser(scope, 0),
            scope.get<LinkResolver>()::isSameHost,
        )
    }
}
