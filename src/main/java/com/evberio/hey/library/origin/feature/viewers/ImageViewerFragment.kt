/*
 * Shows the image at the navigation location, with its file name as the caption. A toolbar action
 * hands that same location to an outside app. setupViews loads the image through Glide and shows a
 * spinning placeholder until it arrives. setupListeners sends taps on the image to a ClickHandler
 * given this fragment. setChromeVisible shows or hides the toolbar and caption as a pair.
 * setupMenu and observeViewModel are left empty.
 */
package com.evberio.hey.library.origin.feature.viewers

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import app.chat.item.ClickHandler
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.evberio.hey.library.origin.feature.natives.NativeFragment
import com.evberio.hey.library.resources.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evberio.heyshared.library.viewbase.binding.viewBinding
import databinding.ImageViewerFragmentBinding
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import files.fileName

@TurboNavGraphDestination(uri = "hey://fragment/image_viewer")
class ImageViewerFragment : NativeFragment() {
    override val layoutResId: Int = R.layout.image_viewer_fragment

    internal val binding by viewBinding(ImageViewerFragmentBinding::bind)

    override fun setupViews() {
        // The menu is cleared before inflating so that items do not pile up if setupViews runs
        // again on the same toolbar.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.image_viewer)
        binding.toolbar.setOnMenuItemClickListener {
            shareImage()

            // Returning false tells the toolbar this listener did not consume the click.
            false
        }

        binding.imageCaption.text = location.fileName()

        binding.photoView.apply {
            val imageUri = location
            // The spinner must be started here, or the placeholder shows a still frame instead of
            // animating.
            val circularProgressDrawable = CircularProgressDrawable(context).apply {
                setStyle(CircularProgressDrawable.LARGE)
                setColorSchemeColors(ContextCompat.getColor(context, R.color.color_secondary))
                start()
            }

            Glide.with(context)
                .`as`(Drawable::class.java)
                .load(imageUri)
                .apply(RequestOptions.fitCenterTransform())
                .placeholder(circularProgressDrawable)
                .into(this)
        }
    }

    override fun setupMenu() {
    }

    override fun setupListeners() {
        // Toolbar visibility decides the new state, so each tap fades the toolbar and caption in
        // or out together.
        binding.photoView.setOnClickListener(ClickHandler(this, 11))
    }

    override fun observeViewModel() {
    }

    /**
     * Sends an ACTION_VIEW intent for the location through a chooser, so the user picks which
     * installed app handles the URI.
     */
    private fun shareImage() {
        val viewIntent = Intent(Intent.ACTION_VIEW)
        viewIntent.setData(Uri.parse(location))
        val chooser = Intent.createChooser(viewIntent, getString(R.string.open_in_browser))
        startActivity(chooser)
    }

    companion object {
        /**
         * It is declared as an extension in the companion so that code holding the fragment can
         * toggle both views. It reads binding, so it relies on the fragment's view having been
         * created.
         */
        fun ImageViewerFragment.setChromeVisible(visible: Boolean) {
            binding.toolbar.isVisible = visible
            binding.imageCaption.isVisible = visible
        }
    }
}
