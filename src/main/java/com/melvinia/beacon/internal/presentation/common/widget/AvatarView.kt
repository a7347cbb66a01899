/*
 * Draws a round avatar by stacking a photo view over an initials badge inside a FrameLayout.
 * renderAvatarOrInitials chooses which of the two to show from whether an avatar url is given, and
 * then loads the photo through Glide.
 */
package com.melvinia.beacon.internal.presentation.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** A round avatar: the person's photo, or their initials on a coloured badge when they have none. */
class AvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The fallback badge is a blue oval with centred white initials.
     */
    private val initialsView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(0xFF1292EE.toInt()) }
    }
    /**
     * The photo fills the frame and is cropped, not stretched.
     */
    private val photoView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /**
     * Both children fill the frame, and the child added later draws above the earlier one, so the
     * photo covers the badge.
     */
    init {
        addView(initialsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the photo at [avatarUrl], or [initials] when there is no photo. */
    fun renderAvatarOrInitials(avatarUrl: String?, initials: String?) {
        // Null initials become an empty text.
        initialsView.text = initials.orEmpty()
        // A null, empty or whitespace url counts as no photo.
        val hasPhoto = !avatarUrl.isNullOrBlank()
        initialsView.visibility = if (hasPhoto) GONE else VISIBLE
        photoView.visibility = if (hasPhoto) VISIBLE else GONE
        // Glide ties the load to this view's lifecycle and crops the image to a circle. Clearing
        // the drawable when there is no photo keeps a reused view from showing an earlier person's
        // image.
        if (hasPhoto) Glide.with(this).load(avatarUrl).apply(RequestOptions.circleCropTransform()).into(photoView)
        else photoView.setImageDrawable(null)
    }
}
