/*
 * Resolves session.SessionManager straight from the held scope when invoked, forwarding the
 * optional qualifier and parameters.
 */
package com.evberio.hey.library.origin.api

class EmailAccessTokenUpdaterInjectScopeX2 (
    private val scope: org.koin.core.scope.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(scope) { b(parameters, session.SessionManager::class, qualifier)
    }
}
