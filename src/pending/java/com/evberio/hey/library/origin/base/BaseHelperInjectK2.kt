/*
 * Wraps a BaseConfig lookup in a k5.a_2, resolved via the owner's koin.
 */
package com.evberio.hey.library.origin.base

class BaseHelperInjectK2 (
    private val owner: o6.a_2,
    private val qualifier: u6.a_2?,
    private val parameters: k5.a_2?)
    : k5.a_2
{
override fun invoke() = with(owner) { koin.a.d.b(parameters, BaseConfig::class, qualifier)
}
}
