/*
 * Resolves HeyApi from the held scope, calling its b directly instead of going through an owner's
 * koin.
 */
package com.evberio.hey.library.origin.api

class EmailAccessTokenUpdaterInjectHeyApi (
    private val scope: org.koin.core.scope.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(scope) { b(parameters, HeyApi::class, qualifier)
    }
}
