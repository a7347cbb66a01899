package app.chat.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.binding.ProfileCardBinding
import app.chat.item.ChatItemViewHolder
import app.chat.model.ChatEventItem
import app.chat.notify.ServiceProvider
import app.lambdas.GlideLoadListener
import app.lambdas.UrlWithoutQuery
import app.util.hide
import app.util.show2
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.ui.R
import ib.i_2
import kotlin.LazyThreadSafetyMode
import oe.n_2
import yb.g_2

class ChatImageViewHolder(
    val view: View,
    val onImageTap: n_2,
) : ChatItemViewHolder(view), zh.a_2 {

    var imageLoader: ChatEventItem? = null

    val binding: ProfileCardBinding = bindViews(view)

    /**
     * SYNCHRONIZED makes the initializer run at most once, even if several threads read the value
     * first.
     */
    val koinLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ServiceProvider<n_2>().single(this)
    }

    override fun getKoin(): yh.a_2 {
        return io.sentry.config.a_2.b()
    }

    // Each lookup records its id so that a missing view is named in the exception.
    private fun bindViews(view1: View): ProfileCardBinding {
        var id = R.id.chatItemAuthorAvatar
        val chatItemAuthorAvatar = com.bumptech.glide.d_2.m(id, view1) as AvatarView?
        if (chatItemAuthorAvatar != null) {
            id = R.id.chatItemBubble
            val chatItemBubble = com.bumptech.glide.d_2.m(id, view1) as FrameLayout?
            if (chatItemBubble != null) {
                id = R.id.chatItemDownloadingContainer
                val chatItemDownloadingContainer =
                    com.bumptech.glide.d_2.m(id, view1) as LinearLayout?
                if (chatItemDownloadingContainer != null) {
                    id = R.id.chatItemDownloadingText
                    val chatItemDownloadingText =
                        com.bumptech.glide.d_2.m(id, view1) as TextView?
                    if (chatItemDownloadingText != null) {
                        id = R.id.chatItemImageAgent
                        val chatItemImageAgent =
                            com.bumptech.glide.d_2.m(id, view1) as ImageView?
                        if (chatItemImageAgent != null) {
                            id = R.id.chatItemImageDownloadFailed
                            val chatItemImageDownloadFailed =
                                com.bumptech.glide.d_2.m(id, view1) as TextView?
                            if (chatItemImageDownloadFailed != null) {
                                id = R.id.chatItemImageErrorContainer
                                val chatItemImageErrorContainer =
                                    com.bumptech.glide.d_2.m(id, view1) as LinearLayout?
                                if (chatItemImageErrorContainer != null) {
                                    val chatItemGroup =
                                        view1 as RelativeLayout
                                    id = R.id.chatItemTapToRetry
                                    val chatItemTapToRetry =
                                        com.bumptech.glide.d_2.m(id, view1) as RelativeLayout?
                                    if (chatItemTapToRetry != null) {
                                        id = R.id.chatItemTapToRetryText
                                        val chatItemTapToRetryText =
                                            com.bumptech.glide.d_2.m(id, view1) as TextView?
                                        if (chatItemTapToRetryText != null) {
                                            // The root view fills both the first and the eighth
                                            // argument, so the binding's root and group slots hold
                                            // the same view.
                                            return ProfileCardBinding(
                                                chatItemGroup,
                                                chatItemAuthorAvatar,
                                                chatItemDownloadingContainer,
                                                chatItemDownloadingText,
                                                chatItemImageAgent,
                                                chatItemImageDownloadFailed,
                                                chatItemImageErrorContainer,
                                                chatItemGroup,
                                                chatItemTapToRetry,
                                                chatItemTapToRetryText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first lookup that came back null, so the
        // message names that view. A root that is not a RelativeLayout throws ClassCastException
        // at the cast and never gets here.
        val resName = view1.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                resName
            )
        )
    }

    fun loadImage(imageUrl: String) {
        // The cast throws if badge is not an ImageView.
        val badge = binding.badge as ImageView

        val options: g_2 =
            yb.g_2().e() as g_2

        val optionsWithRounding: g_2 = options.a(g_2
            .y(i_2.e)) as g_2
        val onLoadStart: () -> Unit = this::onStart
        val onError: () -> Unit = this::onError
        val onSuccess: () -> Unit = this::onSuccessLoadingImage

        // A blank URL reports the error, the request is still made.
        if (imageUrl.isBlank()) {
            onError()
        }
        // The listener calls onStart, onSuccessLoadingImage and onError, and those switch the
        // visibility of details and actions.
        com.bumptech.glide.b_2.c(badge.context)
            .a(Drawable::class.java)
            .G(UrlWithoutQuery(imageUrl))
            .a(optionsWithRounding)
            .E(GlideLoadListener(onSuccess, onError, onLoadStart))
            .C(badge)
    }

    private fun onStart() {
        binding.actions.hide()
        binding.details.show2()
    }

    /**
     * This is the reverse of onStart. It also runs when the URL is blank, possibly before onStart.
     */
    private fun onError() {
        binding.details.hide()
        // Setting an empty listener replaces any earlier one and also makes the group clickable,
        // so taps on it are taken and do nothing.
        binding.group.setOnClickListener {
        }
        binding.actions.show2()
    }

    /**
     * Only details is hidden here. Actions stays hidden because onStart already hid it, so a
     * successful load leaves both hidden.
     */
    private fun onSuccessLoadingImage() {
        binding.details.hide()
    }
}
