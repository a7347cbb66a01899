/*
 * Holds what came back for one request: status, protocol version, body, engine response and the
 * call's coroutine context, plus request and response times.
 */
package app.http

import coroutines.CoroutineContext
import date.GmtDate
import date.gmtDate
import http.ProtocolVersion
import http.StatusCode
import io.ktor.client.engine.okhttp.f_2

class HttpResponseData public constructor(
    val statusCode: StatusCode,
    val requestTime: GmtDate,
    val engineResponse: f_2,
    public val version: ProtocolVersion,
    public val body: Any,
    public val callContext: CoroutineContext
)  {
    /**
     * Computed once when this object is built, whereas requestTime is supplied by the caller.
     */
    public val responseTime: GmtDate = gmtDate(null)

    public override fun toString(): String = "HttpResponseData=(statusCode=$statusCode)"
}
