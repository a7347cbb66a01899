/*
 * Turns a failed page visit into an ErrorPresentation by testing the error's type and picking a
 * message string resource. HTTP client errors and two named server errors get fixed presentations,
 * and most of them carry the status code. Every other server, web and load error goes through
 * ErrorPresentation.forConnection, which also receives whether the network monitor reports the
 * device as online at that moment.
 */
package app.errors;

import com.evberio.heyshared.library.web.R;

import dev.fenlario.turbo.errors.HttpError;
import dev.fenlario.turbo.errors.LoadError;
import dev.fenlario.turbo.errors.TurboVisitError;
import dev.fenlario.turbo.errors.WebError;
import dev.fenlario.turbo.errors.WebSslError;

import kotlin.NoWhenBranchMatchedException;

import connectivity.NetworkMonitor;

public final class ErrorMessageMapper {
    /**
     * Read on each mapping call, so the same error can map differently as connectivity changes.
     */
    public final NetworkMonitor connectivity;

    public ErrorMessageMapper(NetworkMonitor connectivity) {
        this.connectivity = connectivity;
    }

    /**
     * The instanceof checks run from the most specific type to the most general, so each named
     * subtype must stay above its parent type; moving the ClientError test up would route
     * Unauthorized, Forbidden, NotFound and TooManyRequests to the generic client message.
     */
    public final ErrorPresentation toPresentation(TurboVisitError error) {
        if (error instanceof HttpError.ClientError.Unauthorized) {
            int statusCode = ((HttpError.ClientError.Unauthorized) error).getStatusCode();
            Integer valueOf = Integer.valueOf(statusCode);
            return new ErrorPresentation(valueOf, R.string.error_http_unauthorized, 1);
        } else if (error instanceof HttpError.ClientError.Forbidden) {
            int statusCode2 = ((HttpError.ClientError.Forbidden) error).getStatusCode();
            Integer valueOf2 = Integer.valueOf(statusCode2);
            return new ErrorPresentation(valueOf2, R.string.error_http_forbidden, 1);
        } else if (error instanceof HttpError.ClientError.NotFound) {
            int statusCode3 = ((HttpError.ClientError.NotFound) error).getStatusCode();
            Integer valueOf3 = Integer.valueOf(statusCode3);
            // Only NotFound uses the constructor that also takes a title resource and a boolean,
            // here false.
            return new ErrorPresentation(R.string.error_title_not_found, R.string.error_http_not_found, valueOf3, false);
        } else if (error instanceof HttpError.ClientError.TooManyRequests) {
            int statusCode4 = ((HttpError.ClientError.TooManyRequests) error).getStatusCode();
            Integer valueOf4 = Integer.valueOf(statusCode4);
            return new ErrorPresentation(valueOf4, R.string.error_http_too_many_requests, 1);
        } else if (error instanceof HttpError.ClientError) {
            int statusCode5 = ((HttpError.ClientError) error).getStatusCode();
            Integer valueOf5 = Integer.valueOf(statusCode5);
            return new ErrorPresentation(valueOf5, R.string.error_http_other_client_error, 1);
        } else if (error instanceof HttpError.ServerError.InternalServerError) {
            int statusCode6 = ((HttpError.ServerError.InternalServerError) error).getStatusCode();
            Integer valueOf6 = Integer.valueOf(statusCode6);
            return new ErrorPresentation(valueOf6, R.string.error_http_internal_server_error, 9);
        } else if (error instanceof HttpError.ServerError.ServiceUnavailable) {
            int statusCode7 = ((HttpError.ServerError.ServiceUnavailable) error).getStatusCode();
            Integer valueOf7 = Integer.valueOf(statusCode7);
            return new ErrorPresentation(valueOf7, R.string.error_http_service_unavailable, 9);
        } else {
            // Example: a ServerError carrying 502 that is neither InternalServerError nor
            // ServiceUnavailable, mapped while the monitor reports offline, reaches forConnection
            // as (502, false, other server error message).
            boolean z = error instanceof HttpError.ServerError;
            NetworkMonitor connectivityMonitor = this.connectivity;
            if (z) {
                int statusCode8 = ((HttpError.ServerError) error).getStatusCode();
                return ErrorPresentation.forConnection(statusCode8, !connectivityMonitor.isOffline(), R.string.error_http_other_server_error);
            } else if (error instanceof HttpError) {
                int statusCode9 = ((HttpError) error).getStatusCode();
                return ErrorPresentation.forConnection(statusCode9, !connectivityMonitor.isOffline(), R.string.error_http_other_server_error);
            } else if (error instanceof WebSslError) {
                int errorCode = ((WebSslError) error).getErrorCode();
                return ErrorPresentation.forConnection(errorCode, !connectivityMonitor.isOffline(), R.string.error_web_ssl);
            } else if (error instanceof WebError.Connect) {
                int errorCode2 = ((WebError.Connect) error).getErrorCode();
                return ErrorPresentation.forConnection(errorCode2, !connectivityMonitor.isOffline(), R.string.error_web_view_connection);
            } else if (error instanceof WebError.IO) {
                int errorCode3 = ((WebError.IO) error).getErrorCode();
                return ErrorPresentation.forConnection(errorCode3, !connectivityMonitor.isOffline(), R.string.error_web_view_connection);
            } else if (error instanceof WebError.HostLookup) {
                int errorCode4 = ((WebError.HostLookup) error).getErrorCode();
                return ErrorPresentation.forConnection(errorCode4, !connectivityMonitor.isOffline(), R.string.error_web_view_connection);
            } else if (error instanceof WebError) {
                return ErrorPresentation.forConnection(((WebError) error).getErrorCode(), !connectivityMonitor.isOffline(), R.string.error_generic);
            } else {
                // A LoadError carries no code here, so forConnection gets null in place of a
                // number.
                if (error instanceof LoadError) {
                    return ErrorPresentation.forConnection(null, !connectivityMonitor.isOffline(), R.string.error_generic);
                }
                // Any error type not listed above ends in this exception instead of a
                // presentation.
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
