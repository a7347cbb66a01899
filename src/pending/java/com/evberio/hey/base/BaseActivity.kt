/*
 * Abstract base activity that sets its binding's root as the content view, lazily injects a shared
 * AppViewModel and UriGrantHolder through Koin, and revokes the last URI read grant on every
 * resume.
 */
package com.evberio.hey.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import helpers.AppViewModel
import helpers.UriGrantHolder
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity() {

    companion object {
        const val NO_FLAGS = 0
    }

    val lazyViewModel = inject<AppViewModel>()
    val viewModel: AppViewModel
        get() = lazyViewModel.value

    abstract val binding: ViewBinding

    val uriGrantHolder = inject<UriGrantHolder>()
    var isLayoutReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The listener is never removed, so it sets the flag on the first layout pass and again on
        // every later one; nothing resets it to false.
        binding.root.viewTreeObserver?.addOnGlobalLayoutListener {
            isLayoutReady = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Revokes the read permission of the last shared uri, if any
        uriGrantHolder.value.removeLastUriGrant()
    }

    open fun onNetworkStateChanged(connected: Boolean) {
    }

}
