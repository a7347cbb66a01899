/*
 * Acts as a zero-argument function whose action is chosen by kind: each branch casts the one
 * captured target to the type it expects and works on it. Some branches perform a side effect and
 * return Unit; others build and return a value such as a Compose state holder, a DAO, an iterator
 * or a boolean. A target of the wrong type for its kind throws ClassCastException when invoked,
 * not when the dispatcher is created.
 */
package com.evberio.hey.library.origin.feature.search

import android.app.Activity
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.evberio.hey.library.origin.models.SearchHistoryItem
import com.evberio.hey.library.resources.views.gestures.ShakeGestureDetector
import com.evberio.shared.feature.devtools.model.UiDevToolsState
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.library.logging.data.PublicLogDatabase_Impl
import com.evberio.shared.library.logging.data.PublicLogEntryDao_Impl
import com.evberio.shared.library.trix.presentation.TrixLinkButton
import com.melvinia.beacon.internal.data.realtime.ChatEventSynchronizerService
import com.melvinia.beacon.internal.presentation.common.widget.AvatarView
import com.melvinia.beacon.internal.presentation.common.widget.BeaconDataView
import com.melvinia.beacon.internal.presentation.common.widget.recyclerview.SkeletonLoadingHelper
import com.melvinia.beacon.internal.presentation.ui.chat.i1_2
import com.melvinia.beacon.internal.presentation.ui.navigate.CustomNavigateActivity
import dev.fenlario.navigation.fragments.FenlarioWebBottomSheetFragment
import dev.fenlario.navigation.fragments.FenlarioWebFragment
import editing.TextSource
import java.io.InputStream
import kotlinx.coroutines.a1_2

// Runs one of several captured actions on the target, chosen by kind
class SearchLambdaDispatcher(private val target: Any, private val kind: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val model = target as SearchViewModel
                val query = model.query.value
                // A null or blank query saves nothing; otherwise the entry copies every current
                // filter value from the view model at this moment.
                if (!query.isNullOrBlank()) {
                    val item = SearchHistoryItem(
                        query,
                        model.box.value,
                        model.date.value,
                        model.from.value,
                        model.to.value,
                        model.cc.value,
                        model.bcc.value,
                        model.subject.value,
                        model.body.value,
                        model.attachments.value,
                        model.status.value,
                    )
                    // Move the search to the front of the history
                    model.searchHistoryRepository.remove(item)
                    // The removal must come first; with the calls swapped, the removal would match
                    // the item just added.
                    model.searchHistoryRepository.add(item)
                }
                return Unit
            }
            1 -> {
                ((target as kotlinx.coroutines.channels.r_2<Unit>) as kotlinx.coroutines.channels.i_2<Unit>).c(Unit)
                return Unit
            }
            2 -> {
                val detector = target as ShakeGestureDetector
                // When sensorManager is null, the unregister call is skipped.
                detector.sensorManager?.unregisterListener(detector.sensorListener)
                return Unit
            }
            3 -> {
                val source = target as TextSource
                // The range runs from 0 to the text's length, so the whole text starts selected;
                // for "abc" the selection is 0 to 3.
                return mutableStateOf(TextFieldValue(source.text, TextRange(0, source.text.length)))
            }
            // The captured string itself becomes the initial value of the new state.
            4 -> return mutableStateOf(target as String)
            5 -> {
                (target as DevToolsViewModel).showPanel(UiDevToolsState.Panel.Logs)
                return Unit
            }
            // Each invocation builds a new DAO over the captured database.
            6 -> return PublicLogEntryDao_Impl(target as PublicLogDatabase_Impl)
            7 -> return (target as androidx.compose.foundation.lazy.x_2).h().n
            // Returns true only when the button's link is neither null nor empty.
            8 -> return !(target as TrixLinkButton).link.isNullOrEmpty()
            9 -> return ChatEventSynchronizerService.a(target as ChatEventSynchronizerService)
            10 -> return AvatarView.b(target as AvatarView)
            11 -> return BeaconDataView.a(target as BeaconDataView)
            12 -> {
                val context = (target as com.melvinia.beacon.internal.presentation.ui.chat.i_2).a.context
                val activity = context as? Activity
                // If the context is not an Activity, this returns false without calling the check,
                // because && short-circuits.
                return activity != null && g2.c_2.f(activity)
            }
            13 -> {
                val config = (target as com.melvinia.beacon.internal.presentation.ui.chat.l_2).k as zc.a_2
                // When config.u() is false, both flags below are false, and the other settings are
                // never read.
                val chatAvailable = config.u()
                return i1_2(
                    chatAvailable && config.e().messaging.chat.emailTranscriptEnabled,
                    chatAvailable && config.c().enablePreviousMessages,
                )
            }
            14 -> {
                (target as com.melvinia.beacon.internal.presentation.ui.home.FooterClickListener).invoke()
                return Unit
            }
            15 -> {
                (target as com.melvinia.beacon.internal.presentation.common.widget.a_2).invoke()
                return Unit
            }
            16 -> {
                (target as CustomNavigateActivity).r()
                return Unit
            }
            17 -> {
                qe.a_2.q(target as View)
                return Unit
            }
            18 -> return FenlarioWebBottomSheetFragment.O(target as FenlarioWebBottomSheetFragment)
            19 -> return FenlarioWebFragment.P(target as FenlarioWebFragment)
            20 -> return Y.b_2.a(target as Y.b_2)
            21 -> {
                val toggle = target as i1.b_2
                // The callback receives the negation of T; with T true, it is passed false.
                toggle.U.invoke(!toggle.T)
                return Unit
            }
            22 -> {
                val content = (target as td.d_2) as io.ktor.client.plugins.f_2
                val channel: io.ktor.utils.io.k_2 =
                    when (content.a) {
                        0 -> content.d as io.ktor.utils.io.k_2
                        else -> io.ktor.utils.io.jvm.javaio.b_2(vg.b_2(content.d as InputStream), tg.d_2.b)
                    }
                return channel
            }
            23 -> {
                (target as a1_2).k0()
                return Unit
            }
            24 -> return (target as io.ktor.client.plugins.internal.c_2).a()
            25 -> {
                val owner = target as j5.g_2
                owner.lifecycle.a(j5.b_2(owner, 0))
                return Unit
            }
            26 -> return SkeletonLoadingHelper.a(target as SkeletonLoadingHelper)
            // Arrays and iterables both return a plain iterator over their elements.
            27 -> return (target as Array<Any?>).iterator()
            28 -> return (target as Iterable<*>).iterator()
            else -> {
                // Every kind not matched above, including negative values, lands here; it clears
                // L, runs the three node calls in this order and returns true.
                val node = target as n1.h_2
                node.L = null
                androidx.compose.ui.node.k_2.m(node)
                androidx.compose.ui.node.k_2.l(node)
                androidx.compose.ui.node.k_2.k(node)
                return true
            }
        }
    }
}
