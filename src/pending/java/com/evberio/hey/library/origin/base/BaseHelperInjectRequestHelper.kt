/*
 * Supplies the shared RequestHelper as a k5.a_2; each invoke hands the held parameters and
 * qualifier to koin.a.d.b.
 */
package com.evberio.hey.library.origin.base

import com.evberio.heyshared.library.network.helpers.RequestHelper

class BaseHelperInjectRequestHelper (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, RequestHelper::class, qualifier)
}
}
