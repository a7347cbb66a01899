package images

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton

/** Icons of buttons that are fetched by their url. */
object ButtonIcons {
    /** Loads [url] at [size] pixels as [button]'s icon, for as long as [fragment] lives. */
    fun setIconFromUrl(button: MaterialButton, fragment: Fragment, url: String?, size: Int) {
        Glide.with(fragment).load(url).override(size).into(object : CustomTarget<Drawable>(size, size) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                button.icon = resource
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                button.icon = placeholder
            }
        })
    }
}
