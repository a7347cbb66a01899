package com.evberio.hey.library.origin.feature.boxes

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Loads an avatar at [size] pixels; a new [updatedAt] loads it again instead of the cached one. */
fun loadAvatar(imageView: ImageView, fragment: Fragment, url: String?, size: Int, updatedAt: String?) {
    if (url == null) return
    Glide.with(fragment).load(url).override(size).signature(ObjectKey(updatedAt.orEmpty())).circleCrop().into(imageView)
}

/** Shows which of several accounts a posting belongs to: a dot in [color], named for screen readers. */
fun showAccountIndicator(imageView: ImageView, fragment: Fragment, accountName: String?, size: Int, color: Int) {
    imageView.setImageDrawable(
        ShapeDrawable(OvalShape()).apply {
            paint.color = color
            intrinsicWidth = size
            intrinsicHeight = size
        },
    )
    imageView.contentDescription = accountName
}
