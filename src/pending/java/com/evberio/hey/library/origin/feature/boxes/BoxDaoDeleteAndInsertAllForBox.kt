/*
 * Gives BoxesStore an extension that hands a box and its six posting-related lists unchanged to
 * deleteAndInsertAllPostings on the same store, returning whatever that call returns.
 */
package com.evberio.hey.library.origin.feature.boxes

import box.Box
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow

/**
 * This suspends, so it must run in a coroutine; arguments go positionally, so adding or reordering
 * a list here must be mirrored in the callee's parameters.
 */
suspend fun BoxesStore.deleteAndInsertAllForBoxBody(
    box: Box,
    postings: List<Posting>,
    postingContacts: List<PostingContact>,
    postingProjects: List<PostingProject>,
    postingFolders: List<PostingFolder>,
    postingExtensions: List<PostingExtension>,
    postingWorkflows: List<PostingWorkflow>,
) = deleteAndInsertAllPostings(
    box,
    postings,
    postingContacts,
    postingProjects,
    postingFolders,
    postingExtensions,
    postingWorkflows,
)
