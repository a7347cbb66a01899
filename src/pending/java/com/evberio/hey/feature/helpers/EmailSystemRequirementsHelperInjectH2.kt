/*
 * Supplies a SystemHelper lookup as a k5.a_2; each invoke repeats the lookup through the owner's
 * koin.
 */
package com.evberio.hey.feature.helpers

import com.evberio.hey.library.origin.helpers.SystemHelper

class EmailSystemRequirementsHelperInjectH2 (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, SystemHelper::class, qualifier)
    }
}
