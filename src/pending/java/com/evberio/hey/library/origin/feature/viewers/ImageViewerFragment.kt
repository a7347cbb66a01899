package com.evberio.hey.library.origin.feature.viewers

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.x1_2
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import com.bumptech.glide.Glide
import databinding.ImageViewerFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import imaging.ImageOptions
import urls.UrlUtils
import app.keyevent.ResourceUtils

@TurboNavGraphDestination(uri = "hey://fragment/image_viewer")
class ImageViewerFragment : NativeFragment() {
    override val layoutResId: Int = R.layout.image_viewer_fragment

    private val binding by x1_2.P(this, ImageViewerFragmentBinding::bind)

    override fun setupViews() {
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.image_viewer)
        binding.toolbar.setOnMenuItemClickListener {
            shareImage()

            // Every menu item runs shareImage. Returning false reports the click as not consumed.
            false
        }

        // The caption is the file name taken from the location URL.
        binding.imageCaption.text = UrlUtils.fileName(location)

        binding.photoView.apply {
            val imageUri = location
            // The spinner is the placeholder until Glide delivers the image.
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                setStyle(CircularProgressDrawable.LARGE)
                setColorSchemeColors(ResourceUtils.resolveColor(context, R.color.color_secondary))
                start()
            }

            // Shared request options, created once and auto-locked
            if (ImageOptions.shared == null) {
                // ImageOptions.shared is built once, on first use, and reused by every later
                // viewer.
                val options = ImageOptions().transformed() as ImageOptions
                // Locking options that are already locked is only allowed with auto-clone enabled.
                // Otherwise this throws.
                if (options.isLocked && !options.isAutoCloneEnabled) {
                    throw IllegalStateException("You cannot auto lock an already locked options object, try clone() first")
                }
                // Auto-clone is enabled before locking so the locked shared options pass the check
                // above.
                options.isAutoCloneEnabled = true
                options.isLocked = true
                ImageOptions.shared = options
            }

            Glide.with(context)
                .`as`(Drawable::class.java)
                .load(imageUri)
                .apply(ImageOptions.shared)
                .placeholder(circularProgressDrawable)
                .into(this)
        }
    }

    override fun setupMenu() {
    }

    override fun setupListeners() {
        binding.photoView.setOnClickListener {
            // Toolbar visibility decides the new state, so each tap flips the toolbar and caption
            // together.
            setChromeVisible(!binding.toolbar.isVisible)
        }
    }

    override fun observeViewModel() {
    }

    private fun shareImage() {
        val viewIntent = Intent(Intent.ACTION_VIEW)
        viewIntent.setData(Uri.parse(location))
        // Opens the location with ACTION_VIEW through a chooser titled "open in browser", so the
        // user picks the app.
        val chooser = Intent.createChooser(viewIntent, getString(R.string.open_in_browser))
        startActivity(chooser)
    }

    companion object {
        fun ImageViewerFragment.setChromeVisible(visible: Boolean) {
            binding.toolbar.isVisible = visible
            binding.imageCaption.isVisible = visible
        }
    }
}
