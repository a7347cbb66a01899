/*
 * Replaces the shared Ref's response with one from authenticatedResponse on the same chain.
 */
package com.evberio.heyshared.library.network.interceptors

import kotlin.jvm.internal.Ref
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptorIntercept1(
	private val response: Ref.ObjectRef<Response>,
	private val interceptor: AuthInterceptor,
	private val chain: Interceptor.Chain
) : Function0<Unit> {
  override operator fun invoke() {
			// The old response is closed before replacing it; a null element throws.
			response.element!!.close()
			response.element = interceptor.authenticatedResponse(chain)
		}
}
