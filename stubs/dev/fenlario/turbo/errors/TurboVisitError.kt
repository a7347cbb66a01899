// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.errors

import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import android.net.http.SslError

/** Why a visit failed: an HTTP status, a WebView load error, an SSL error or a page without the adapter. */
sealed interface TurboVisitError

/** An HTTP error status returned for the visited page. */
sealed interface HttpError : TurboVisitError {
    val statusCode: Int
    val reasonPhrase: String?

    sealed class ClientError(override val statusCode: Int, override val reasonPhrase: String?) : HttpError {
        data object BadRequest : ClientError(400, "Bad Request")
        data object Unauthorized : ClientError(401, "Unauthorized")
        data object Forbidden : ClientError(403, "Forbidden")
        data object NotFound : ClientError(404, "Not Found")
        data object MethodNotAllowed : ClientError(405, "Method Not Allowed")
        data object NotAcceptable : ClientError(406, "Not Acceptable")
        data object RequestTimeout : ClientError(408, "Request Timeout")
        data object Conflict : ClientError(409, "Conflict")
        data object UnprocessableEntity : ClientError(422, "Unprocessable Entity")
        data object TooManyRequests : ClientError(429, "Too Many Requests")
        data class Other(override val statusCode: Int, override val reasonPhrase: String?) : ClientError(statusCode, reasonPhrase)
    }

    sealed class ServerError(override val statusCode: Int, override val reasonPhrase: String?) : HttpError {
        data object InternalServerError : ServerError(500, "Internal Server Error")
        data object NotImplemented : ServerError(501, "Not Implemented")
        data object BadGateway : ServerError(502, "Bad Gateway")
        data object ServiceUnavailable : ServerError(503, "Service Unavailable")
        data object GatewayTimeout : ServerError(504, "Gateway Timeout")
        data class Other(override val statusCode: Int, override val reasonPhrase: String?) : ServerError(statusCode, reasonPhrase)
    }

    data class UnknownError(override val statusCode: Int, override val reasonPhrase: String?) : HttpError

    companion object {
        private val clientErrors = listOf(
            ClientError.BadRequest, ClientError.Unauthorized, ClientError.Forbidden, ClientError.NotFound,
            ClientError.MethodNotAllowed, ClientError.NotAcceptable, ClientError.RequestTimeout,
            ClientError.Conflict, ClientError.UnprocessableEntity, ClientError.TooManyRequests,
        )
        private val serverErrors = listOf(
            ServerError.InternalServerError, ServerError.NotImplemented, ServerError.BadGateway,
            ServerError.ServiceUnavailable, ServerError.GatewayTimeout,
        )

        @JvmStatic
        fun from(statusCode: Int, reasonPhrase: String? = null): HttpError = when (statusCode) {
            in 400..499 -> clientErrors.firstOrNull { it.statusCode == statusCode }
                ?: ClientError.Other(statusCode, reasonPhrase)
            in 500..599 -> serverErrors.firstOrNull { it.statusCode == statusCode }
                ?: ServerError.Other(statusCode, reasonPhrase)
            else -> UnknownError(statusCode, reasonPhrase)
        }

        @JvmStatic
        fun from(response: WebResourceResponse): HttpError = from(response.statusCode, response.reasonPhrase)
    }
}

/** The page loaded but the navigation adapter did not answer (absent, or not ready in time). */
sealed interface LoadError : TurboVisitError {
    val description: String

    data object NotPresent : LoadError {
        override val description = "Turbo Not Present"
    }

    data object NotReady : LoadError {
        override val description = "Turbo Not Ready"
    }
}

/** A WebView load error (WebViewClient.ERROR_* codes). */
sealed interface WebError : TurboVisitError {
    val errorCode: Int
    val description: String?

    data object Unknown : WebError { override val errorCode = WebViewClient.ERROR_UNKNOWN; override val description = "Unknown" }
    data object HostLookup : WebError { override val errorCode = WebViewClient.ERROR_HOST_LOOKUP; override val description = "Host Lookup" }
    data object Authentication : WebError { override val errorCode = WebViewClient.ERROR_AUTHENTICATION; override val description = "Authentication" }
    data object Connect : WebError { override val errorCode = WebViewClient.ERROR_CONNECT; override val description = "Connect" }
    data object IO : WebError { override val errorCode = WebViewClient.ERROR_IO; override val description = "IO" }
    data object Timeout : WebError { override val errorCode = WebViewClient.ERROR_TIMEOUT; override val description = "Timeout" }
    data object RedirectLoop : WebError { override val errorCode = WebViewClient.ERROR_REDIRECT_LOOP; override val description = "Redirect Loop" }
    data object BadUrl : WebError { override val errorCode = WebViewClient.ERROR_BAD_URL; override val description = "Bad URL" }
    data object FileNotFound : WebError { override val errorCode = WebViewClient.ERROR_FILE_NOT_FOUND; override val description = "File Not Found" }
    data class Other(override val errorCode: Int, override val description: String?) : WebError

    companion object {
        private val known = listOf(Unknown, HostLookup, Authentication, Connect, IO, Timeout, RedirectLoop, BadUrl, FileNotFound)

        @JvmStatic
        fun from(errorCode: Int, description: String? = null): WebError =
            known.firstOrNull { it.errorCode == errorCode } ?: Other(errorCode, description)
    }
}

/** An SSL error reported for the page (SslError.SSL_* codes). */
sealed interface WebSslError : TurboVisitError {
    val errorCode: Int
    val description: String?

    data object NotYetValid : WebSslError { override val errorCode = SslError.SSL_NOTYETVALID; override val description = "Not Yet Valid" }
    data object Expired : WebSslError { override val errorCode = SslError.SSL_EXPIRED; override val description = "Expired" }
    data object IdMismatch : WebSslError { override val errorCode = SslError.SSL_IDMISMATCH; override val description = "ID Mismatch" }
    data object Untrusted : WebSslError { override val errorCode = SslError.SSL_UNTRUSTED; override val description = "Untrusted" }
    data object DateInvalid : WebSslError { override val errorCode = SslError.SSL_DATE_INVALID; override val description = "Date Invalid" }
    data object Invalid : WebSslError { override val errorCode = SslError.SSL_INVALID; override val description = "Invalid" }
    data class Other(override val errorCode: Int, override val description: String?) : WebSslError

    companion object {
        private val known = listOf(NotYetValid, Expired, IdMismatch, Untrusted, DateInvalid, Invalid)

        @JvmStatic
        fun from(error: SslError): WebSslError = from(error.primaryError)

        @JvmStatic
        fun from(errorCode: Int): WebSslError = known.firstOrNull { it.errorCode == errorCode } ?: Other(errorCode, null)
    }
}
