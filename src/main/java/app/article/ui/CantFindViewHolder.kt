/*
 * Holds the "can't find" footer row. It binds the two required child views, forwards button taps
 * to the given footer listener, and lazily provides the ChatResources the adapter reads when
 * binding texts.
 */
package app.article.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BoxLayoutBinding
import app.lambdas.ChatResources
import androidx.viewbinding.ViewBindings
import app.chat.notify.ServiceProvider
import io.sentry.config.SdkKoinContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import com.melvinia.beacon.internal.presentation.ui.home.FooterClickListener
import com.melvinia.beacon.ui.R

class CantFindViewHolder(
    view: View,
    footerClick: FooterClickListener
) : RecyclerView.ViewHolder(view), KoinComponent {

    /**
     * missingId tracks the lookup in progress, so a missing child makes the exception name that
     * exact view ID. The root must also be a LinearLayout, or the cast throws.
     */
    val binding: BoxLayoutBinding = run {
        var missingId = R.id.cantFindAnswerButton
        val button = ViewBindings.findChildViewById<View>(view, missingId) as Button?
        if (button != null) {
            missingId = R.id.cantFindAnswerText
            val text = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
            if (text != null) {
                return@run BoxLayoutBinding(view as LinearLayout, button, text, 8)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    val state: Lazy<ChatResources> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ServiceProvider(this, 4)() as ChatResources }

    /**
     * The listener is wired once per holder here, not on every bind.
     */
    init {
        binding.button.setOnClickListener { footerClick.invoke() }
    }

    override fun getKoin(): Koin = SdkKoinContext.koin()
}
