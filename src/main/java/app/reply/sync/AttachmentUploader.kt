package app.reply.sync

import app.beacon.store.BeaconStore
import upload.FileUpload

/**
 * Uploads picked files one by one, in order, and gives the ids the service gave them.
 */
class AttachmentUploader(private val store: BeaconStore) {
    suspend fun upload(files: List<FileUpload>): List<String> = files.map { store.readFile(it) as String }
}
