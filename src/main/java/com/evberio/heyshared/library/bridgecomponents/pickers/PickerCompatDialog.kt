/*
 * Hosts a Compose picker inside a DialogFragment. Subclasses supply PickerContent, which
 * onCreateView renders in a ComposeView, and read their arguments with the injected Json.
 * onViewCreated then styles the dialog window, and onStop closes the dialog whenever the fragment
 * stops.
 */
package com.evberio.heyshared.library.bridgecomponents.pickers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment

import kotlinx.serialization.json.Json

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Dialog fragment that hosts a Compose picker as its content.
 */
abstract class PickerCompatDialog : DialogFragment(), KoinComponent {
    protected val json: Json by inject()

    @Composable
    abstract fun PickerContent()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties the composition to the fragment's view lifecycle, so it is disposed when that view
        // is destroyed rather than when the ComposeView detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            PickerContent()
        }
    }

    override fun onStop() {
        // onStop can run after the state has been saved, and a plain dismiss would throw at that
        // point. Closing here means a stopped picker does not come back when the screen resumes.
        dismissAllowingStateLoss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background leaves the visible background and shape to the Compose
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        // Spans the full screen width while the height follows the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
