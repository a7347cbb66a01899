/*
 * A full-screen image viewer for the base class's location. It loads the image with Glide behind a
 * spinning progress placeholder and shows a caption and a toolbar menu. Tapping the photo toggles
 * the toolbar and caption together. The view accessors read the binding on each call, so they work
 * only while the view exists.
 */
package com.evberio.hey.feature.viewers

import com.evberio.hey.R
import com.evberio.hey.databinding.ImageViewerFragmentBinding
import com.evberio.hey.feature.natives.NativeFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import dev.fenlario.turbo.nav.TurboNavGraphDestination

import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.evberio.hey.getCaptionFor
import com.evberio.hey.resolveColor
import com.evberio.hey.viewBinding

@TurboNavGraphDestination(uri = "hey://fragment/image_viewer")
class ImageViewerFragment : NativeFragment() {

    override val layoutId: Int = R.layout.image_viewer_fragment

    private val imageViewerHelper: ImageViewerHelper by viewModel()

    private val binding by viewBinding(ImageViewerFragmentBinding::bind)

    companion object {
        // As a companion member it can reach the private toolbar and caption of the fragment
        // passed in. Both views always get the same visibility.
        fun setChromeVisible(fragment: ImageViewerFragment, show: Boolean) {
            fragment.toolbar.isVisible = show
            fragment.caption.isVisible = show
        }
    }

    override fun setupClickListeners() {
        // The toolbar's current visibility decides the toggle: visible hides both views and hidden
        // shows both, so the caption always follows the toolbar.
        binding.photoView.setOnClickListener { setChromeVisible(this, !toolbar.isVisible) }
    }

    override fun setupViews() {
        // Toolbar
        with(toolbar) {
            // Clearing first keeps inflateMenu from appending to any items already in the menu.
            menu.clear()
            inflateMenu(R.menu.image_viewer)
            setOnMenuItemClickListener { onMenuItemClick(it) }
        }
        // Caption
        caption.text = getCaptionFor(location)
        // Image
        val drawable = CircularProgressDrawable(imageView.context).apply {
            // The spinner is started here so it animates while Glide shows it as the placeholder.
            setStyle(CircularProgressDrawable.LARGE)
            setColorSchemeColors(resolveColor(R.color.color_secondary, imageView.context))
            start()
        }

        // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio.
        Glide.with(imageView.context)
            .load(location)
            .apply(RequestOptions.fitCenterTransform())
            .placeholder(drawable)
            .into(imageView)
    }
    private val toolbar
        get() = binding.toolbar

    private val caption
        get() = binding.imageCaption

    private val imageView
        get() = binding.photoView

    override fun observeState() {
        // Not used.
    }

    override fun observeErrors() {
        // Not used.
    }
}
