package androidx.compose.animation.core

/**
 * b compares start with c() and end with a(); null matches null.
 */
interface f1_2 {
    fun c(): Any?

    fun a(): Any?

    fun b(start: Enum<*>?, end: Enum<*>?) = start == c() && end == a()
}
