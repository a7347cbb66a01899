package app.article.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BoxLayoutBinding
import app.lambdas.ChatResources
import com.evberio.heyshared.feature.login.presentation.base.DependencyLookup
import com.bumptech.glide.d_2
import com.melvinia.beacon.internal.presentation.common.widget.b_2
import com.melvinia.beacon.internal.presentation.ui.home.f_2
import com.melvinia.beacon.ui.R

class CantFindViewHolder(
    view: View,
    footerClick: f_2
) : RecyclerView.ViewHolder(view), zh.a_2 {

    /**
     * missingId tracks the lookup in progress, so the exception names the view that was absent. If
     * the button is found but the text is not, the text ID is reported.
     */
    val binding: BoxLayoutBinding = run {
        var missingId = R.id.cantFindAnswerButton
        val button = d_2.m(missingId, view) as Button?
        if (button != null) {
            missingId = R.id.cantFindAnswerText
            val text = d_2.m(missingId, view) as TextView?
            if (text != null) {
                return@run BoxLayoutBinding(view as LinearLayout, button, text, 8)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Resolved once, on first access, under a lock.
     */
    val state: Lazy<ChatResources> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, DependencyLookup(this, 7))

    init {
        // Runs after binding, because property initializers and init blocks run in declaration
        // order.
        binding.button.setOnClickListener(b_2(3, footerClick))
    }

    override fun getKoin(): yh.a_2 = io.sentry.config.a_2.b()
}
