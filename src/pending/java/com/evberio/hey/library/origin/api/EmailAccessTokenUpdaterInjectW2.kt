/*
 * Supplies a database.Database lookup as a k5.a_2, resolved through the owner's koin when invoked.
 */
package com.evberio.hey.library.origin.api

class EmailAccessTokenUpdaterInjectW2 (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, database.Database::class, qualifier)
    }
}
