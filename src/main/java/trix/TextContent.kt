/*
 * Text variant of ShareContent, printed as Text(value=...).
 */
package trix

data class TextContent(val value: String) : ShareContent() {
    override fun toString(): String = "Text(value=$value)"
}
