/*
 * Gives BoxesStore an extension that forwards six posting-related lists unchanged to its
 * upsertPostings and returns that call's result.
 */
package com.evberio.hey.library.origin.feature.boxes

import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow

/**
 * Unlike deleteAndInsertAllForBoxBody, this takes no Box; the lists go positionally, so their
 * order must match upsertPostings exactly.
 */
suspend fun BoxesStore.upsertBody(
    postings: List<Posting>,
    postingContacts: List<PostingContact>,
    postingProjects: List<PostingProject>,
    postingFolders: List<PostingFolder>,
    postingExtensions: List<PostingExtension>,
    postingWorkflows: List<PostingWorkflow>,
) = upsertPostings(
    postings,
    postingContacts,
    postingProjects,
    postingFolders,
    postingExtensions,
    postingWorkflows,
)
