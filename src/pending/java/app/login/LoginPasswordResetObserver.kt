/*
 * Observes the password-reset screen's events. Variant 0 handles any reset failure with a dialog,
 * 1 handles a network IOException with the shared error presenter, and any other variant handles a
 * successful reset. The value is cast to Event before the branch, so every variant expects an
 * Event. Both failure branches re-enable the reset button and hide its progress. Success hands a
 * Boolean event to the shared login view model before returning to the password route.
 */
package app.login

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.preferences.protobuf.x1_2

import com.evberio.heyshared.feature.login.R
import com.evberio.heyshared.feature.login.presentation.LoginSharedViewModel
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import core.LazyValue

import dialogs.MessageDialogBinding

import errors.ErrorPresenter

import events.Event

import functions.OneArgFunction

import java.io.IOException

import layout.Inflaters

import listeners.DialogButtonListener

/** Event observers of [LoginPasswordResetFragment]; [variant] selects which event is handled. */
public class LoginPasswordResetObserver(
    @JvmField public val fragment: LoginPasswordResetFragment,
    @JvmField public val variant: Int
) : OneArgFunction {

    public override fun invoke(value: Any?): Any? {
        val event = value as Event
        when (variant) {
            0 -> {
                if ((event.getContentIfNotHandled() as Throwable?) != null) {
                    fragment.requireBinding().resetButton.isEnabled = true
                    fragment.requireBinding().progress.visibility = View.GONE
                    val context = fragment.context
                    // The button and progress are restored even when the fragment has no context;
                    // only the dialog is skipped then.
                    if (context != null) {
                        val dialogBinding = MessageDialogBinding.inflate(Inflaters.from(context))
                        (dialogBinding.title as TextView).text =
                            fragment.getString(R.string.login_password_reset_error_title)
                        val message = dialogBinding.message as TextView
                        // LinkMovementMethod lets links in the message text respond to taps.
                        message.movementMethod = LinkMovementMethod.getInstance()
                        val messageText = fragment.getString(R.string.login_password_reset_error_message)
                        message.text = x1_2.t(messageText)
                        // The dialog's only button is OK, and the dialog is built and shown at
                        // once with no reference kept.
                        MaterialAlertDialogBuilder(context).setView(dialogBinding.root as ConstraintLayout)
                            .setPositiveButton(
                                context.getString(com.evberio.hey.library.resources.R.string.button_ok),
                                DialogButtonListener(14)
                            ).create().show()
                    }
                }
                return Unit
            }
            1 -> {
                val error = event.getContentIfNotHandled() as IOException?
                if (error != null) {
                    fragment.requireBinding().resetButton.isEnabled = true
                    fragment.requireBinding().progress.visibility = View.GONE
                    val presenter = (fragment.errorHandler as LazyValue).value as ErrorPresenter
                    val context = fragment.context
                    // Unlike on the login screen, the controls are restored before the error is
                    // shown.
                    ErrorPresenter.show(context, error, com.evberio.hey.library.resources.R.string.network_error)
                }
                return Unit
            }
            else -> {
                // Any non-null Boolean counts as success. The posted Event(true) is a Boolean
                // event, which is the kind LoginPasswordListener's last branch checks for.
                if ((event.getContentIfNotHandled() as Boolean?) != null) {
                    ((fragment.sharedViewModel as LazyValue).value as LoginSharedViewModel).passwordResetEvent
                        .post(Event(true))
                    fragment.navigate(fragment.pathHelper().urlFor("/native/login/password"))
                }
                return Unit
            }
        }
    }
}
