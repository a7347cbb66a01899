/*
 * A no-argument callback on a BoxFragment whose kind picks the action. Kind 0 clears the cache and
 * forces a sync of the current box. Kind 1 builds the sync issues dialog, whose three controls
 * each run another BoxSyncCallback (kinds 4, 5 and 0). Kinds 2 and 4 open a new support message,
 * and kind 3 and any other kind open the status site. Kind 1 checks its layout's views the same
 * way the error dialog in BoxDialogCallback does.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.clicks.DelegatingClickListener
import com.evberio.hey.library.resources.R
import com.bumptech.glide.d_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import app.feedback.DialogDismissListener
import kotlinx.coroutines.launch
import app.keyevent.ResourceUtils

class BoxSyncCallback(
  private val fragment: BoxFragment,
  private val kind: Int
) : () -> Any? {

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        with (fragment.viewModel) {
          // The current box is looked up from the flow's current state. When none matches, nothing
          // is launched.
          findCurrentBox(boxesFlow.state.value)?.let { boxData ->
            viewModelScope.launch { clearAndForceSync(boxData) }
          }
        }
      }

      1 -> {
        // Creates the fragment's lazily initialized dialog helper on first use.
        fragment.dialogHelper
        // A fragment with no context shows no dialog.
        val context = fragment.context ?: return Unit
        // Kinds 4 and 5 go to the same places as kinds 2 and 3.
        val emailSupport = BoxSyncCallback(fragment, 4)
        val statusSite = BoxSyncCallback(fragment, 5)
        // The clear-cache button runs kind 0, which forces a fresh sync.
        val clearCache = BoxSyncCallback(fragment, 0)
        val hintLayout = ResourceUtils.layoutInflater(context)
            .inflate(R.layout.dialog_box_sync_issues, null, false)

        // Every view of the layout must be present, as with a generated view binding.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + hintLayout.resources.getResourceName(id)
        )
        val clearCacheButton = d_2.m(R.id.clear_cache_button, hintLayout) as MaterialButton?
            ?: throw missingView(R.id.clear_cache_button)
        d_2.m(R.id.email_support, hintLayout) as MaterialTextView?
            ?: throw missingView(R.id.email_support)
        d_2.m(R.id.email_support_icon, hintLayout) as AppCompatImageView?
            ?: throw missingView(R.id.email_support_icon)
        val emailSupportLayout = d_2.m(R.id.email_support_layout, hintLayout) as LinearLayout?
            ?: throw missingView(R.id.email_support_layout)
        d_2.m(R.id.hey_logo, hintLayout) as AppCompatImageView?
            ?: throw missingView(R.id.hey_logo)
        d_2.m(R.id.status_site_icon, hintLayout) as AppCompatImageView?
            ?: throw missingView(R.id.status_site_icon)
        val statusSiteLayout = d_2.m(R.id.status_site_layout, hintLayout) as LinearLayout?
            ?: throw missingView(R.id.status_site_layout)
        d_2.m(R.id.status_site_text, hintLayout) as MaterialTextView?
            ?: throw missingView(R.id.status_site_text)
        d_2.m(R.id.sync_issues_summary, hintLayout) as MaterialTextView?
            ?: throw missingView(R.id.sync_issues_summary)
        d_2.m(R.id.sync_issues_title, hintLayout) as MaterialTextView?
            ?: throw missingView(R.id.sync_issues_title)

        // The inflated root must be a ConstraintLayout, or this cast throws, and the negative
        // button only closes the dialog.
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(hintLayout as ConstraintLayout)
            .setNegativeButton(R.string.button_close, DialogDismissListener(6))
            .create()
        // Inside with, this is the dialog, which each listener receives along with its callback.
        with (dialog) {
          emailSupportLayout.setOnClickListener(DelegatingClickListener(10, emailSupport, this))
          statusSiteLayout.setOnClickListener(DelegatingClickListener(11, statusSite, this))
          clearCacheButton.setOnClickListener(DelegatingClickListener(12, clearCache, this))
          // The dialog is shown only after all three listeners are attached.
          show()
        }
      }

      // Kind 4 navigates to this same support URL.
      2 -> fragment.navigate(
        fragment.navigator.urlFor("/messages/support/new")
      )

      // Kind 3 and the else branch open the same status site.
      3 -> fragment.navigate("https://status.example")

      4 -> fragment.navigate(
        fragment.navigator.urlFor("/messages/support/new")
      )

      else -> fragment.navigate("https://status.example")
    }
    // Every kind returns Unit.
    return Unit
  }
}
