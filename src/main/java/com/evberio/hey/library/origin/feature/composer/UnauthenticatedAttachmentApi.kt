package com.evberio.hey.library.origin.feature.composer

import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.base.BaseRepository
import org.koin.core.qualifier.StringQualifier
import upload.ProgressRequestBody

class UnauthenticatedAttachmentApi : BaseRepository() {

    /**
     * Uploads the attachment file to the direct upload URL through the unauthenticated API.
     */
    suspend fun uploadAttachmentFile(
        url: String,
        headers: Map<String, String>,
        body: ProgressRequestBody,
    ) {
        // Resolved from the scope on every call through the "unauthenticatedApi" qualifier, so
        // this instance is separate from the api() used for createDirectUpload.
        scope.get<HeyApi>(HeyApi::class, StringQualifier("unauthenticatedApi"), null)
            .uploadAttachmentFile(url, headers, body)
    }
}
