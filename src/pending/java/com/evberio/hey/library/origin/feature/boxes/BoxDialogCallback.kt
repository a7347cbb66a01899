/*
 * A no-argument callback on a BoxFragment, built from a Throwable (kind 0) or from a MessageAction
 * (kind 1). Kind 0 inflates an error dialog, checks that every view of its layout exists, and
 * shows the throwable's text. Its support-email and status-site rows run BoxSyncCallback kinds 2
 * and 3 through DelegatingClickListener, and each listener also receives the dialog. Kind 1
 * navigates after a trash action.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.clicks.DelegatingClickListener
import com.evberio.hey.library.origin.feature.boxes.actions.MarkTrashSuccess
import com.evberio.hey.library.origin.feature.boxes.actions.MessageAction
import com.evberio.hey.library.resources.R
import com.bumptech.glide.d_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import app.feedback.DialogDismissListener
import app.keyevent.ResourceUtils

class BoxDialogCallback private constructor(
  private val kind: Int,
  private val fragment: BoxFragment,
  private val extra1: Any?
) : () -> Any? {

  /**
   * BoxFragmentCallback kind 2 passes this as the action of its generic error message.
   */
  constructor(fragment: BoxFragment, cause: Throwable) : this(0, fragment, cause)

  /**
   * BoxFragmentCallback kind 5 passes this as the undo action after a trash.
   */
  constructor(action: MessageAction, fragment: BoxFragment) : this(1, fragment, action)

  override fun invoke(): Any? {
    when (kind) {
      0 -> {
        val cause = extra1 as Throwable
        // Creates the fragment's lazily initialized dialog helper on first use.
        fragment.dialogHelper
        // A fragment with no context shows no dialog.
        val context = fragment.context ?: return Unit
        val emailSupport = BoxSyncCallback(fragment, 2)
        val statusSite = BoxSyncCallback(fragment, 3)
        // Inflating with a null root and no attach leaves the view parentless, so it can be
        // attached later through setView.
        val errorLayout = ResourceUtils.layoutInflater(context)
            .inflate(R.layout.dialog_box_error, null, false)

        // Every view of the layout must be present, as with a generated view binding.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + errorLayout.resources.getResourceName(id)
        )
        val boxErrorDescription = d_2.m(R.id.box_error_description, errorLayout) as MaterialTextView?
            ?: throw missingView(R.id.box_error_description)
        d_2.m(R.id.box_error_title, errorLayout) as MaterialTextView?
            ?: throw missingView(R.id.box_error_title)
        d_2.m(R.id.email_support, errorLayout) as MaterialTextView?
            ?: throw missingView(R.id.email_support)
        d_2.m(R.id.email_support_icon, errorLayout) as AppCompatImageView?
            ?: throw missingView(R.id.email_support_icon)
        val emailSupportLayout = d_2.m(R.id.email_support_layout, errorLayout) as LinearLayout?
            ?: throw missingView(R.id.email_support_layout)
        d_2.m(R.id.hey_logo, errorLayout) as AppCompatImageView?
            ?: throw missingView(R.id.hey_logo)
        d_2.m(R.id.status_site_icon, errorLayout) as AppCompatImageView?
            ?: throw missingView(R.id.status_site_icon)
        val statusSiteLayout = d_2.m(R.id.status_site_layout, errorLayout) as LinearLayout?
            ?: throw missingView(R.id.status_site_layout)
        d_2.m(R.id.status_site_text, errorLayout) as MaterialTextView?
            ?: throw missingView(R.id.status_site_text)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(errorLayout as ConstraintLayout)
            .setNegativeButton(R.string.button_close, DialogDismissListener(5))
            .create()

        // A throwable without a message falls back to toString, which gives at least its class
        // name.
        boxErrorDescription.text = cause.message ?: cause.toString()
        // The dialog is handed to each row listener together with the callback to run.
        emailSupportLayout.setOnClickListener(DelegatingClickListener(8, emailSupport, dialog))
        statusSiteLayout.setOnClickListener(DelegatingClickListener(9, statusSite, dialog))
        dialog.show()
      }

      else -> {
        // Only a MarkTrashSuccess may be passed to this constructor, because any other
        // MessageAction fails this cast.
        val action = extra1 as MarkTrashSuccess
        fragment.navigate(
            when (action.postings.size) {
              1 -> action.postings.first().appUrl
              else -> fragment.navigator.urlFor("/topics/trash")
            }
        )
      }
    }
    // Every kind returns Unit, so callers get no result.
    return Unit
  }
}
