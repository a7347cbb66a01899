package com.melvinia.beacon.internal.presentation.extensions

import retrofit2.HttpException

/**
 * True only for HTTP 409, Conflict.
 */
fun HttpException.is409(): Boolean = code() == 409
