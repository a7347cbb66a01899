/*
 * Wraps a Prefs lookup in a k5.a_2; invoke passes the stored parameters, class and qualifier along
 * unchanged.
 */
package com.evberio.hey.library.origin.api

import com.evberio.hey.library.origin.feature.prefs.Prefs

class EmailAccessTokenUpdaterInjectPrefs (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, Prefs::class, qualifier)
    }
}
