/*
 * Keeps the stored parked email in step with its draft, saving it and rewriting its hidden flag.
 */
package com.evberio.hey.library.origin.feature.parkedemail

import com.evberio.hey.library.origin.feature.boxes.BoxRepository

class ParkedEmailDelegate(
    val repository: ParkedEmailRepository,
    private val boxes: BoxRepository,
) {

    /**
     * Returns early when nothing is parked, so the draft lookup runs only for a stored email,
     * which is cleared if its draft is gone.
     */
    suspend fun checkParkedEmailExists() {
        if (repository.getParkedEmail() == null) return
        val exists = repository.parkedEmailDraftExists()
        if (!exists) repository.setParkedEmail(null)
    }

    fun save(parkedEmail: ParkedEmail) = repository.setParkedEmail(parkedEmail)

    fun setHidden(isHidden: Boolean) {
        repository.setParkedEmail(repository.getParkedEmail()?.copy(isHidden = !isHidden))
    }
}
