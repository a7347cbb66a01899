/*
 * Declares an open, empty Application subclass, with the Registered lint warning suppressed for
 * it.
 */
package com.evberio.hey

import android.annotation.SuppressLint
import android.app.Application

@SuppressLint("Registered")
open class HeyTestApplication : Application()
