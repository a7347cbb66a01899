/*
 * Wraps an ImageVector as an IconRepresentation whose equality and hash depend solely on that
 * vector.
 */
package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

data class ComposeIconRep(val imageVector: ImageVector) : IconRepresentation {

    override fun equals(other: Any?): Boolean {
        return (other is ComposeIconRep) && (imageVector == other.imageVector)
    }

    override fun hashCode(): Int {
        return imageVector.hashCode()
    }
}
