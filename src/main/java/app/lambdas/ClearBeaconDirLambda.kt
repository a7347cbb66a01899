/*
 * Creates the beacon subfolder of the given directory if it is missing, deletes its direct
 * entries, and returns that folder.
 */
package app.lambdas

import java.io.File

internal class ClearBeaconDirLambda(private val file: File) {

    fun run(): File {
        val externalDir = File(file, "beacon/")
        externalDir.mkdir()
        externalDir.listFiles()?.forEach {
            it.delete()
        }
        return externalDir
    }

}
