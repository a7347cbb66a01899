/*
 * Result2 case wrapping any Exception, which toString labels Generic.
 */
package app.result2

data class GenericError(override val exception: Exception) : Result2 {
    override fun toString(): String = "Generic(exception=$exception)"
}
