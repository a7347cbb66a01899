/*
 * Shows one chat row that holds an image sent by an agent, with the author's avatar. When the
 * holder is built it looks up its child views once into a ProfileCardBinding, and it fails with a
 * NullPointerException that names the first view it cannot find. bind stores the item, draws the
 * avatar, sets the tap action on badge and calls loadImage. loadImage starts a Glide request whose
 * listener calls onStart, onError or onSuccessLoadingImage, and these show or hide the details and
 * actions views.
 */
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
import app.chat.item.ClickHandler
import app.chat.model.ChatEventItem
import app.lambdas.GlideLoadListener
import app.lambdas.UrlWithoutQuery
import app.util.hide
import app.util.show
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import org.koin.core.component.KoinComponent
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.ui.R

/**
 * onImageTap is given once for each holder, and bind attaches it again for each item with that
 * item's URL.
 */
internal class ChatImageViewHolder(
    val view: View,
    val onImageTap: (String, ImageView) -> Unit,
) : ChatItemViewHolder(view), KoinComponent {

    /**
     * Null until the first bind; each later bind replaces it with the current item.
     */
    var imageLoader: ChatEventItem? = null

    /**
     * Runs while the holder is being built, so a layout that lacks a required view makes the
     * constructor throw.
     */
    val binding: ProfileCardBinding = bindViews(view)

    // Each lookup records its id so that a missing view is named in the exception.
    private fun bindViews(view1: View): ProfileCardBinding {
        var id = R.id.chatItemAuthorAvatar
        // findChildViewById returns null for a missing id, but a view of another type fails this
        // cast with a ClassCastException instead of the message below.
        val chatItemAuthorAvatar = ViewBindings.findChildViewById<View>(view1, id) as AvatarView?
        if (chatItemAuthorAvatar != null) {
            id = R.id.chatItemBubble
            val chatItemBubble = ViewBindings.findChildViewById<View>(view1, id) as FrameLayout?
            if (chatItemBubble != null) {
                id = R.id.chatItemDownloadingContainer
                val chatItemDownloadingContainer =
                    ViewBindings.findChildViewById<View>(view1, id) as LinearLayout?
                if (chatItemDownloadingContainer != null) {
                    id = R.id.chatItemDownloadingText
                    val chatItemDownloadingText =
                        ViewBindings.findChildViewById<View>(view1, id) as TextView?
                    if (chatItemDownloadingText != null) {
                        id = R.id.chatItemImageAgent
                        val chatItemImageAgent =
                            ViewBindings.findChildViewById<View>(view1, id) as ImageView?
                        if (chatItemImageAgent != null) {
                            id = R.id.chatItemImageDownloadFailed
                            val chatItemImageDownloadFailed =
                                ViewBindings.findChildViewById<View>(view1, id) as TextView?
                            if (chatItemImageDownloadFailed != null) {
                                id = R.id.chatItemImageErrorContainer
                                val chatItemImageErrorContainer =
                                    ViewBindings.findChildViewById<View>(view1, id) as LinearLayout?
                                if (chatItemImageErrorContainer != null) {
                                    val chatItemGroup =
                                        view1 as RelativeLayout
                                    id = R.id.chatItemTapToRetry
                                    val chatItemTapToRetry =
                                        ViewBindings.findChildViewById<View>(view1, id) as RelativeLayout?
                                    if (chatItemTapToRetry != null) {
                                        id = R.id.chatItemTapToRetryText
                                        val chatItemTapToRetryText =
                                            ViewBindings.findChildViewById<View>(view1, id) as TextView?
                                        if (chatItemTapToRetryText != null) {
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
        // id still holds the lookup that returned null. For example, if chatItemBubble is missing,
        // id is R.id.chatItemBubble and the message names that resource.
        val resName = view1.resources.getResourceName(id)
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                resName
            )
        )
    }

    fun loadImage(imageUrl: String) {
        // Used as both the Glide context source and the load target.
        val badge = binding.badge as ImageView

        val options: RequestOptions =
            RequestOptions().centerCrop()

        // The resulting options pair centerCrop with automatic disk caching.
        val optionsWithRounding: RequestOptions = options.apply(RequestOptions
            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
        val onLoadStart: () -> Unit = this::onStart
        val onError: () -> Unit = this::onError
        val onSuccess: () -> Unit = this::onSuccessLoadingImage

        // A blank URL reports the error, the request is still made.
        if (imageUrl.isBlank()) {
            onError()
        }
        // Loading into badge replaces any earlier request on that ImageView, so a reused holder
        // shows the new item's image. The success, error and start callbacks are passed to
        // GlideLoadListener in that order.
        Glide.with(badge.context)
            .`as`(Drawable::class.java)
            .load(UrlWithoutQuery(imageUrl))
            .apply(optionsWithRounding)
            .listener(GlideLoadListener(onSuccess, onError, onLoadStart))
            .into(badge)
    }

    /**
     * Reverses what onError did, so a retry hides actions again and shows details while the load
     * runs.
     */
    private fun onStart() {
        (binding.actions as View).hide()
        binding.details.show()
    }

    /**
     * Hides details and shows actions. The click listener set here stays on group after a later
     * success.
     */
    private fun onError() {
        binding.details.hide()
        // A tap on the failed image loads it again.
        binding.group.setOnClickListener(ClickHandler(this, 0))
        (binding.actions as View).show()
    }

    /**
     * Only details changes here; actions stays hidden because onStart hid it.
     */
    private fun onSuccessLoadingImage() {
        binding.details.hide()
    }

    /** Shows the image [item] that an agent sent, with the agent's avatar; a tap on it opens it. */
    fun bind(item: ChatEventItem) {
        // Stored before the load starts, so the item is already set when any callback runs.
        imageLoader = item
        (binding.avatar as AvatarView).renderAvatarOrInitials(item.author().avatarUrl(), item.author().initials())
        // The lambda captures this item, so each rebind points the tap at the current URL instead
        // of an earlier one.
        binding.badge.setOnClickListener { onImageTap(item.url(), binding.badge as ImageView) }
        loadImage(item.url())
    }
}
