// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.fenlario.turbo.delegates.TurboFragmentDelegate
import dev.fenlario.turbo.nav.TurboNavDestination

/** A native destination shown as a bottom sheet over the destination below it. */
abstract class TurboBottomSheetDialogFragment : BottomSheetDialogFragment(), TurboNavDestination {

    private val fragmentDelegate by lazy { TurboFragmentDelegate(this) }

    override fun delegate(): TurboFragmentDelegate = fragmentDelegate

    open fun shouldObserveTitleChanges(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarForNavigation()?.setNavigationOnClickListener { navigateUp() }
    }

    override fun toolbarForNavigation(): Toolbar? = view?.let { TurboFragmentDelegate.findToolbar(it) }

    override fun onBeforeNavigation() {}

    override fun refresh(displayProgress: Boolean) {}

    /** The destination below hears that the sheet closed. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (parentFragment != null && activity != null) delegate().onDialogDismissed()
    }
}
