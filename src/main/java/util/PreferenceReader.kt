package util

import java.io.File

object PreferenceReader {
    /**
     * Whether [file] resolves (through "..", symlinks) outside [directory], or to the directory
     * itself.
     */
    fun isPathTraversal(file: File, directory: File): Boolean {
        val base = directory.canonicalFile.toPath()
        val target = file.canonicalFile.toPath()
        return target == base || !target.startsWith(base)
    }
}
