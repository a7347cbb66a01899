/*
 * Four internal constants with no fields or behavior of their own.
 */
package com.evberio.shared.library.seti.component

internal enum class LayoutId {
    LeadingOuterContent,
    InnerContent,
    TrailingOuterContent,
    ErrorContent,
}
