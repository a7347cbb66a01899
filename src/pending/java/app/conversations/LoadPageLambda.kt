/*
 * Sends AttachmentUploadFailed, then loads the given page from owner.store and sends the result to
 * owner.
 */
package app.conversations

import app.load.AttachmentUploadFailed

internal class LoadPageLambda(
    private val owner: ActionHandler,
    private val page: Int
) :
    suspend () -> Unit {

    override suspend operator fun invoke() {
        owner.send(
            AttachmentUploadFailed
        )
        val result = owner.store.loadPage(page);
        owner.send(result)
    }
}
