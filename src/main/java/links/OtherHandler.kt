package links

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.evberio.heyshared.library.models.build.HeyApp
import org.koin.core.context.GlobalContext

/**
 * The maker's other app that is installed and opens this link itself (its links can share this
 * app's host), or null when the link is this app's to open.
 */
fun otherHandlerFor(uri: Uri): HeyApp? {
    val context = GlobalContext.get().get<Context>()
    val view = Intent(Intent.ACTION_VIEW, uri)
    return HeyApp.entries.firstOrNull { app ->
        app.packageName != context.packageName &&
            context.packageManager.queryIntentActivities(view.setPackage(app.packageName), 0).isNotEmpty()
    }
}
