package app.chat.item

import android.view.View
import app.chat.attachment.AttachmentViewHolder
import app.event.BoxResult
import com.evberio.hey.library.origin.extensions.views.DelayedCallbackListener
import com.evberio.hey.library.origin.extensions.views.VisibilityListener
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.melvinia.beacon.internal.presentation.common.widget.ErrorView
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import dev.fenlario.navigation.fragments.FenlarioFragmentDelegate
import dev.fenlario.turbo.delegates.TurboFragmentDelegate

/**
 * One listener serves many targets. kind picks the branch, and target must have the matching type
 * or the cast throws ClassCastException.
 */
internal class ClickHandler(private val target :Any, private val kind:Int): View.OnClickListener{
    override fun onClick(view: View?) {
        when(kind){
            0-> (target as AttachmentViewHolder).run{
                loadImage (attachmentUi.url())
            }
            1->(target as com.evberio.hey.library.origin.feature.search.SearchHistoryAdapter).host.viewModel.run{
                this.events.post(BoxResult(true))
            }
            2->MaterialDatePicker.N(target as MaterialDatePicker<*>, view)
            3->ErrorView.a(target as ErrorView.ErrorAction, view)
            // Kinds 4, 5 and 6 share one action.
            4,5,6->(target as com.melvinia.beacon.internal.presentation.ui.home.f_2).invoke()
            7->(target as HomeActivity).run {
                // The result code is set before finish() so the caller receives 2001.
                setResult(2001)
                finish()
            }
            8->FenlarioFragmentDelegate.a(target as FenlarioFragmentDelegate,view)
            9->TurboFragmentDelegate.a(target as TurboFragmentDelegate,view)
            10-> (target as LoginPasswordResetFragment).run {
                // An empty or null field only runs validation, and no reset request is sent.
                if (binding.emailField.text.isNullOrEmpty()) {
                    validateEmail()
                } else {
                    viewModel.resetPassword(binding.emailField.text.toString())

                    // Disabling submit stops repeated taps from sending the request again.
                    binding.submitButton.isEnabled = false
                    binding.progressBar.visibility = View.VISIBLE
                }
            }

            else->(target as ImageViewerFragment).run{
                // A visible overlay fades from 1f to 0f, and a hidden one fades from 0f to 1f.
                val hide = binding.overlay.visibility == View.VISIBLE
                val fromAlpha = if (hide) 1f else 0f
                val toAlpha = if (hide) 0f else 1f
                val animator = android.support.v4.media.session.b_2.s(binding.overlay, fromAlpha, toAlpha,250L)
                animator.addListener(DelayedCallbackListener(this, 1))
                // Both listeners are added before start() so they see the whole animation.
                animator.addListener(VisibilityListener(1, this, !hide))
                animator.start()
            }
        }
    }
}
