package app.images.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import request.Options

class ResourceUriKeyer : Keyer<Uri> {
    // Resource URIs can resolve to different content depending on the night mode, so it is part of the key.
    override fun key(data: Uri, options: Options) =
        if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Only the night bits of uiMode go into the key, so other configuration changes keep
            // the same key; night yes appends "-32".
            data.toString() + '-' + options.context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
}
