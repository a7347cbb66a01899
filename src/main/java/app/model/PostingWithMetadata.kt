/*
 * Bundles a Posting with five untyped lists: contacts, projects, folders, extensions and
 * workflows.
 */
package app.model

import com.evberio.hey.library.origin.models.database.Posting

data class PostingWithMetadata(
    val posting: Posting,
    val contacts: List<Any>,
    val projects: List<Any>,
    val folders: List<Any>,
    val extensions: List<Any>,
    val workflows: List<Any>
)
