/*
 * Wraps an AccountStore lookup in a k5.a_2; invoke hands parameters and qualifier, possibly null,
 * to koin.a.d.b.
 */
package com.evberio.hey.library.origin.api

import account.AccountStore

class EmailAccessTokenUpdaterInjectE2 (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, AccountStore::class, qualifier)
    }
}
