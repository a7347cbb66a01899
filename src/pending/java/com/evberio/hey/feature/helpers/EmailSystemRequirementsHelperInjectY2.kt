/*
 * Supplies an EmailHelper lookup as a k5.a_2, resolved through the owner's koin on each invoke.
 */
package com.evberio.hey.feature.helpers

import com.evberio.hey.library.origin.helpers.EmailHelper

class EmailSystemRequirementsHelperInjectY2 (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, EmailHelper::class, qualifier)
    }
}
