/*
 * Implements one flow collector whose id, fixed at construction, picks one of ten branches. Each
 * branch casts target and the emitted value to the types it expects, so a mismatch fails at the
 * cast. The branches cover starting stylus handwriting, forwarding a float, a data store check and
 * a sliding pane layout change. They also handle the composer toolbar's navigation icon, routing
 * file results into events, a sticky actions menu, an offline toolbar item, a time zone dialog and
 * a developer overlay toggle. Ids outside 0 to 8 all fall into the overlay branch.
 */
package androidx.compose.foundation.text.input.internal

import android.os.Build
import android.view.View
import android.view.animation.PathInterpolator
import androidx.compose.ui.platform.n1_2
import androidx.navigation.fragment.NavHostFragment
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.d0_2
import androidx.transition.h0_2
import com.evberio.hey.library.origin.feature.bridge.ComposerBridgeState
import com.evberio.hey.library.origin.feature.composer.ComposerNavigationClickListener
import com.evberio.hey.library.origin.feature.composer.WebComposerFragment
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesViewModel
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionClickListener
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsMenuFragment
import com.evberio.hey.library.origin.feature.stickies.actions.StickyActionsState
import com.evberio.hey.library.origin.feature.stickies.actions.StickyStateClickListener
import com.evberio.hey.library.origin.feature.timezone.TimeZoneChanged
import com.evberio.hey.library.origin.feature.timezone.TimeZoneEvent
import com.evberio.hey.library.origin.feature.web.WebFragment
import com.evberio.hey.library.origin.feature.web.WebFragmentClickListener
import com.evberio.hey.library.resources.R
import com.evberio.hey.library.resources.views.ButtonConstraintLayout
import com.evberio.hey.main.MainActivity
import com.evberio.hey.main.MainActivityAction
import com.evberio.shared.feature.devtools.ui.DevToolsFenlarioWebView
import com.evberio.shared.feature.devtools.ui.DevToolsTurboWebView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import connectivity.ConnectionState
import connectivity.Offline
import databinding.MenuOfflineBinding
import dev.fenlario.navigation.navigator.NavigatorHost
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import devtools.DevToolsSettings
import dialog.DialogButtonListener
import dialog.DialogCallbackListener
import event.Event
import fileresult.FileOpen
import fileresult.FilePending
import fileresult.FileResult
import fileresult.FileSave
import fileresult.FileShare
import kotlinx.coroutines.flow.g_2

// Flow collector shared by several screens; [id] selects what is done with each emitted value.
class a_2(@JvmField val target: Any?, @JvmField val id: Int) : g_2<Any?> {

    override suspend fun emit(value: Any?) {
        when (id) {
            // The emitted value is ignored. startStylusHandwriting runs on the manager's view a
            // only on SDK 34 or newer, so older releases get nothing.
            0 -> {
                val inputMethodManager = target as l_2
                if (Build.VERSION.SDK_INT >= 34) {
                    inputMethodManager.a().startStylusHandwriting(inputMethodManager.a)
                }
            }
            1 -> {
                // The value must be a Number: an Int 3 arrives as 3.0f.
                val floatValue = (value as Number).toFloat()
                (target as n1_2).a.i(floatValue)
            }
            2 -> {
                val store = target as androidx.datastore.core.k_2
                // Calls k_2.e(store, true) unless store.h.q() already yields a p_2.
                if (store.h.q() !is androidx.datastore.core.p_2) {
                    androidx.datastore.core.k_2.e(store, true)
                }
            }
            3 -> {
                val layoutInfo = value as androidx.window.layout.g_2
                // With no holder d the layout info is dropped.
                val holder = (target as androidx.slidingpanelayout.widget.b_2).d
                if (holder != null) {
                    val layout = holder.b as SlidingPaneLayout
                    // The new info is stored on the layout first. The 300 ms transition with the
                    // given interpolator is then handed to h0_2.a before requestLayout runs.
                    layout.x = layoutInfo
                    val transition: d0_2 = androidx.transition.f_2()
                    transition.setDuration(300L)
                    transition.setInterpolator(PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f))
                    h0_2.a(layout, transition)
                    layout.requestLayout()
                }
            }
            4 -> {
                // Example: with a null state and a parked email whose location equals the
                // fragment's, collapsible is true. With no parked email, email?.location is null,
                // so it is true only when the fragment's location is null too.
                val state = value as ComposerBridgeState?
                val fragment = target as WebComposerFragment
                // Without bridge state, the composer only collapses when it shows the parked email.
                val collapsible: Boolean
                if (state == null) {
                    val viewModel = fragment.viewModel
                    val location = fragment.location
                    val email = viewModel.parkedEmailRepository.store.current()
                    collapsible = location == email?.location
                } else {
                    collapsible = true
                }
                val toolbar = fragment.toolbarForNavigation()
                // Without a toolbar, nothing changes. A collapsible composer gets the chevron-down
                // icon with listener variant 0, and otherwise the close icon with variant 1.
                if (toolbar != null) {
                    if (collapsible) {
                        toolbar.setNavigationIcon(toolbar.context?.let { t3.a_2.getDrawable(it, R.drawable.ic_chevron_down) })
                        toolbar.setNavigationOnClickListener(ComposerNavigationClickListener(fragment, 0))
                    } else {
                        toolbar.setNavigationIcon(toolbar.context?.let { t3.a_2.getDrawable(it, R.drawable.ic_close) })
                        toolbar.setNavigationOnClickListener(ComposerNavigationClickListener(fragment, 1))
                    }
                }
            }
            5 -> {
                val result = value as FileResult
                val viewModel = target as OpenableFilesViewModel
                // FilePending emits nothing. Other results wrap the file in an Event and pass it
                // to i on the matching openFile, shareFile or saveFile holder. Any other
                // FileResult subtype throws NoWhenBranchMatchedException.
                if (result !is FilePending) {
                    if (result is FileOpen) {
                        viewModel.openFile.i(Event(result.file))
                    } else if (result is FileShare) {
                        viewModel.shareFile.i(Event(result.file))
                    } else {
                        if (result !is FileSave) {
                            throw NoWhenBranchMatchedException()
                        }
                        viewModel.saveFile.i(Event(result.file))
                    }
                }
            }
            6 -> {
                val state = value as StickyActionsState
                val fragment = target as StickyActionsMenuFragment
                // A dismissed state closes the menu and skips all binding. Otherwise edit and
                // delete show only when allowed. Every listener is set again on each emission, and
                // the move and color listeners capture this emission's state.
                if (state.dismissed) {
                    fragment.dismiss()
                } else {
                    fragment.binding.editButton.setVisibility(if (state.canEdit) View.VISIBLE else View.GONE)
                    fragment.binding.deleteButton.setVisibility(if (state.canDelete) View.VISIBLE else View.GONE)
                    fragment.binding.editButton.setOnClickListener(StickyActionClickListener(fragment, 0))
                    fragment.binding.deleteButton.setOnClickListener(StickyActionClickListener(fragment, 1))
                    fragment.binding.moveButton.setOnClickListener(StickyStateClickListener(fragment, state, 0))
                    fragment.binding.colorButton.setOnClickListener(StickyStateClickListener(fragment, state, 1))
                    fragment.binding.closeButton.setOnClickListener(StickyActionClickListener(fragment, 2))
                }
            }
            7 -> {
                val state = value as ConnectionState
                val fragment = target as WebFragment
                // The offline item is visible only for the Offline state. It is found through the
                // toolbar menu under R.id.menu_offline, and the step is skipped when the toolbar,
                // menu, item or action view is missing.
                val offline = state is Offline
                val toolbar = fragment.toolbarForNavigation()
                if (toolbar != null) {
                    val menu = toolbar.menu
                    if (menu != null) {
                        val item = menu.findItem(R.id.menu_offline)
                        if (item != null) {
                            val actionView = item.actionView
                            if (actionView != null) {
                                val binding = MenuOfflineBinding.bind(actionView)
                                item.setVisible(offline)
                                (binding.offlineButton as ButtonConstraintLayout)
                                    .setOnClickListener(WebFragmentClickListener(fragment, 0))
                            }
                        }
                    }
                }
            }
            8 -> {
                val event = value as TimeZoneEvent
                val activity = target as MainActivity
                // Only a TimeZoneChanged event with showDialog set builds a dialog. Its message is
                // formatted with the time zone name, and the negative button runs
                // MainActivityAction variant 2 through DialogCallbackListener.
                if (event is TimeZoneChanged) {
                    if (event.showDialog) {
                        activity.dialogHelper
                        val timeZoneName = event.timeZoneName
                        val openSettings = MainActivityAction(activity, 2)
                        MaterialAlertDialogBuilder(activity).setTitle(R.string.timezone_updated_title)
                            .setMessage(activity.getString(R.string.timezone_updated_message, timeZoneName))
                            .setPositiveButton(activity.getString(R.string.button_ok), DialogButtonListener(10))
                            .setNegativeButton(R.string.timezone_updated_go_to_settings, DialogCallbackListener(openSettings, 2))
                            .create().show()
                    }
                }
            }
            else -> {
                // Copies overlayEnabled onto the overlay of whichever web view type the host
                // exposes, then invalidates the overlay's view. NavigatorHost is checked first.
                // Other hosts, or a web view of another type, are ignored.
                val settings = value as DevToolsSettings
                val fragment = target as NavHostFragment
                if (fragment is NavigatorHost) {
                    val webView = (fragment as NavigatorHost).navigator.session.webView
                    val view = webView as? DevToolsFenlarioWebView
                    if (view != null) {
                        val enabled = settings.overlayEnabled
                        val overlay = view.overlay
                        overlay.enabled = enabled
                        overlay.view.invalidate()
                    }
                } else if (fragment is TurboSessionNavHostFragment) {
                    val webView = fragment.session.webView
                    val view = webView as? DevToolsTurboWebView
                    if (view != null) {
                        val enabled = settings.overlayEnabled
                        val overlay = view.overlay
                        overlay.enabled = enabled
                        overlay.view.invalidate()
                    }
                }
            }
        }
    }
}
