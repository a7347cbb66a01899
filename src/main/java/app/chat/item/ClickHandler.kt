/*
 * Dispatches a click by kind to one of several unrelated targets: an image holder, a search
 * history adapter's shared view model, a footer callback, the home activity, a password reset
 * form, or an image viewer toolbar. Each branch casts target once and works only on it.
 */
package app.chat.item

import android.animation.ObjectAnimator
import android.view.View
import app.chat.adapter.ChatImageViewHolder
import com.evberio.hey.library.origin.extensions.views.DelayedCallbackListener
import com.evberio.hey.library.origin.extensions.views.VisibilityListener
import com.evberio.hey.library.origin.feature.viewers.ImageViewerFragment
import com.evberio.heyshared.feature.login.ui.LoginPasswordResetFragment
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import events.BoxResult

/**
 * One listener serves many targets. kind picks the branch, and target must have the matching type
 * or the cast throws ClassCastException. The kinds whose targets stand nowhere in the build (2, 3,
 * 8, 9) wait in ClickHandler.2.kt.
 */
internal class ClickHandler(private val target :Any, private val kind:Int): View.OnClickListener{
    override fun onClick(view: View?) {
        when(kind){
            0-> (target as ChatImageViewHolder).run{
                loadImage (imageLoader?.url().orEmpty())
            }
            1->(target as com.evberio.hey.library.origin.feature.search.SearchHistoryAdapter).fragment.sharedViewModel.run{
                this.status.postValue(BoxResult(true))
            }
            4,5,6->(target as com.melvinia.beacon.internal.presentation.ui.home.FooterClickListener).invoke()
            7->(target as HomeActivity).run {
                // setResult comes before finish so that the result code reaches the caller.
                setResult(2001)
                finish()
            }
            10-> (target as LoginPasswordResetFragment).run {
                // An empty or null email only runs validateEmail, and nothing is sent.
                if (binding.passwordResetEmailAddress.text.isNullOrEmpty()) {
                    validateEmail()
                } else {
                    viewModel.resetPassword(binding.passwordResetEmailAddress.text.toString())

                    // Once a request is sent, the submit button is disabled and the progress is
                    // shown, so further taps cannot send it again.
                    binding.passwordResetSubmitButton.isEnabled = false
                    binding.passwordResetProgress.visibility = View.VISIBLE
                }
            }

            else->(target as ImageViewerFragment).run{
                // This branch fades the toolbar the other way. When the toolbar is visible, hide
                // is true and alpha goes from 1f to 0f over 250 ms, with VisibilityListener given
                // false; otherwise alpha goes from 0f to 1f, with true.
                val hide = binding.toolbar.visibility == View.VISIBLE
                val fromAlpha = if (hide) 1f else 0f
                val toAlpha = if (hide) 0f else 1f
                val animator = ObjectAnimator.ofFloat(binding.toolbar, View.ALPHA, fromAlpha, toAlpha).setDuration(250L)
                animator.addListener(DelayedCallbackListener(this, 1))
                animator.addListener(VisibilityListener(1, this, !hide))
                animator.start()
            }
        }
    }
}
