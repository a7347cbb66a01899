package com.evberio.hey.feature.boxes.later

import com.evberio.hey.feature.boxes.BoxFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import com.evberio.hey.R
import com.evberio.hey.feature.boxes.BoxViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("UNUSED")
@TurboNavGraphDestination(uri = "hey://fragment/reply_later")
class ReplyLaterFragment : BoxFragment() {

    override val layoutRes: Int = R.layout.box_fragment
    override val blankSlateRes: Int = R.drawable.blank_slate_reply_later

    private val viewModel: ReplyLaterViewModel by viewModel()

    override fun getViewModel(): BoxViewModel = viewModel

    override fun setupLayoutManager() {
        // getContext() is null while the fragment is detached; then no adapter is made.
        val context = getContext() ?: return
        adapter = PostingAdapter(context, this)
    }
}
