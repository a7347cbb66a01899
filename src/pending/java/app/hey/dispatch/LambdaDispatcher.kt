/*
 * Implements a zero-argument function whose behaviour is picked by an integer code fixed at
 * construction. Invoke switches on kind, casts the two stored values to the types that branch
 * expects and runs it. Branches share no state beyond the captured objects they read or change. A
 * wrong pairing of kind and values makes the cast throw. Side-effect branches return Unit and the
 * rest return a list, boolean or built object, while kinds outside 0 to 28 all fall to the final
 * branch.
 */
package app.hey.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.textclassifier.TextClassification

import androidx.collection.n0_2
import androidx.collection.w0_2
import androidx.compose.foundation.e0_2
import androidx.compose.foundation.lazy.grid.x_2
import androidx.compose.foundation.lazy.layout.a1_2
import androidx.compose.foundation.lazy.layout.y0_2
import androidx.compose.foundation.text.f2_2
import androidx.compose.foundation.text.i1_2
import androidx.compose.material.DrawerValue
import androidx.compose.material.d1_2
import androidx.compose.material.k2
import androidx.compose.material.x0_2
import androidx.compose.material3.d2_2
import androidx.compose.material3.x6_2
import androidx.compose.runtime.e2_2
import androidx.compose.runtime.g0_2
import androidx.compose.runtime.r2_2
import androidx.compose.runtime.y1_2
import androidx.compose.ui.layout.t0
import androidx.compose.ui.node.f0_2
import androidx.compose.ui.text.input.a0_2

import app.di.y_2
import app.di.z_2

import com.evberio.hey.library.origin.feature.boxes.RenvoNixItemClickHandler
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.feature.coverart.CoverArtPicker
import com.evberio.hey.library.origin.feature.renvonix.RenvoNixFragment
import com.evberio.hey.library.origin.feature.openablefiles.OpenableFilesFragment
import com.evberio.hey.library.origin.feature.search.SearchFragment
import com.evberio.hey.library.origin.feature.settings.SettingsOfflineFragment
import com.evberio.hey.library.origin.feature.settings.SettingsChoiceClickListener
import com.evberio.hey.library.resources.R
import com.evberio.hey.main.MainActivity
import com.evberio.heyshared.library.models.renvonix.ApiRenvoNixItem
import com.evberio.shared.library.logging.infrastructure.Clog
import com.evberio.shared.library.logging.infrastructure.ClogLevel
import com.evberio.shared.library.trix.presentation.TrixEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dev.fenlario.core.bridge.Bridge
import dev.fenlario.turbo.visit.TurboVisitAction
import dev.fenlario.turbo.visit.TurboVisitOptions

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset

import kotlin.jvm.internal.Ref

/**
 * Runs one of several small functions, chosen by [kind], on the two
 * captured values [first] and [second].
 */
class LambdaDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : oe.a_2<Any?> {

    /**
     * Each call re-reads first and second, so one dispatcher can be invoked many times; casts to
     * generic function types check only the raw type, so a wrong argument type surfaces when the
     * function is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        // Searches the slot table for the object second and returns a list built from its
        // location, followed by scope.D(); returns an empty list when scope.C is false or nothing
        // matches.
        0 -> {
            first as ScopedProvider
            val key = second
            val scope = first.scope
            val slots = scope.c
            if (!scope.C) {
                emptyList<Any?>()
            } else {
                var found: ObjectLocation? = null
                // A fresh reader from slots.g() is used for the scan; the finally below calls
                // reader.c() on it even if the scan throws.
                val reader = slots.g()
                try {
                    var group = 0
                    // Groups are scanned from 0 upward, so the first match wins, and a group's own
                    // key is tested before its data slots.
                    search@ while (group < slots.b) {
                        if (reader.l(group)) {
                            val keyObj = reader.n(group)
                            // A match is the object itself or a y1_2 whose a is that same
                            // instance; identity (===) is used, so an equal but distinct object
                            // does not match.
                            if (keyObj === key || (keyObj as? y1_2)?.a === key) {
                                found = ObjectLocation(group, dataOffset = null)
                                // This unlabelled break leaves the while loop, ending the search
                                // with dataOffset null.
                                break
                            }
                        }
                        // Look for the key among the group's data slots
                        val groups = reader.b
                        val start = e2_2.d(groups, group)
                        val next = group + 1
                        // The group table holds five ints per group; the slot count is the next
                        // group's int at index next * 5 + 4 minus start, or reader.e minus start
                        // for the last group. E.g. group 2 with start 10 and groups[19] = 14 gives
                        // four slots, 0 to 3.
                        val size = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - start
                        for (d in 0 until size) {
                            val data = reader.h(group, d)
                            if (data === key || (data as? y1_2)?.a === key) {
                                found = ObjectLocation(group, d)
                                // The labelled break exits both loops at once, keeping the slot
                                // offset d.
                                break@search
                            }
                        }
                        group++
                    }
                } finally {
                    reader.c()
                }
                val loc = found
                if (loc != null) {
                    // scope.C is checked again before a second reader is opened; if it is now
                    // false the location part is empty.
                    val resolvedKey = if (scope.C) {
                        val pathReader = slots.g()
                        try {
                            // Turns the found group and optional offset into a list through b_2.T,
                            // using its own reader that is also passed to c() in finally.
                            android.support.v4.media.session.b_2.T(pathReader, loc.group, loc.dataOffset)
                        } finally {
                            pathReader.c()
                        }
                    } else {
                        emptyList<Any?>()
                    }
                    // The location list comes first, then the items from scope.D().
                    resolvedKey + scope.D()
                } else {
                    emptyList<Any?>()
                }
            }
        }
        1 -> {
            first as String
            second as Bridge
            // Returns whatever Bridge.d gives for the string and the bridge.
            dev.fenlario.core.bridge.Bridge.d(first, second)
        }
        2 -> {
            first as androidx.compose.foundation.i_2
            second as f0_2
            // Recomputes first.u from first.p using second's a.f(), its layout direction and
            // second itself.
            first.u = first.p.a(second.a.f(), second.layoutDirection, second)
            Unit
        }
        3 -> {
            first as Ref.ObjectRef<Any?>
            // Writes the result into the shared Ref so whoever holds it can read it after this
            // call.
            first.element = androidx.compose.ui.node.k_2.h(second as e0_2, t0.a)
            Unit
        }
        4 -> {
            first as g0_2
            second as x_2
            // Both values are read at call time, so each invoke builds a new a1_2 and h_2 from the
            // current state.
            val orientation = first.value as androidx.compose.foundation.lazy.grid.g_2
            val density = second.d.f.value as ue.h_2
            val itemProvider = a1_2(density, orientation)
            androidx.compose.foundation.lazy.grid.h_2(second, orientation, itemProvider)
        }
        5 -> {
            first as z1.f_2
            second as z1.d_2
            y0_2(first, kotlin.collections.g0_2.J(), second)
        }
        6 -> {
            first as a0_2
            second as androidx.compose.runtime.a1_2
            // Stores first into second only when its b or c differs from the stored value's; if
            // both match, the stored object is kept even when other fields differ.
            if (first.b != (second.value as a0_2).b ||
                first.c != (second.value as a0_2).c
            ) {
                second.value = first
            }
            Unit
        }
        7 -> {
            // Returns the newest non-null inner value: second when first is null, otherwise
            // first.b after first's queued operations have run.
            first as f2_2?
            var inner = second as n2.h_2?
            if (first != null) {
                val ops = first.c
                // With no operations first.b is reused as is; otherwise an i1_2 builder starts
                // from it, each operation runs on the builder in list order, and the builder's b
                // becomes the new value.
                val newInner = if (ops.isEmpty()) {
                    first.b
                } else {
                    val resetTo = first.b
                    val builder = i1_2(resetTo)
                    for (i in 0 until ops.size) (ops[i] as oe.k_2<Any?, *>).invoke(builder)
                    builder.b
                }
                // first.b is overwritten even with null, but the returned value then falls back to
                // second.
                first.b = newInner
                if (newInner != null) inner = newInner
            }
            inner
        }
        8 -> {
            first as Ref.ObjectRef<Any?>
            second as oe.a_2<*>
            // Runs second and stores its result in the shared Ref.
            first.element = second.invoke()
            Unit
        }
        9 -> {
            first as androidx.compose.foundation.text.contextmenu.provider.e_2
            second as oe.a_2<*>
            // Calls second for the r_2 value, then passes it through p0, y and j_2 in that order.
            b3.j_2(i0.a_2.y(first.p0(second.invoke() as androidx.compose.ui.layout.r_2)))
        }
        10 -> {
            val channel = first as m1.d_2
            second as m1.g_2
            // Hands second to the function held in channel.d.
            channel.d.invoke(second)
            Unit
        }
        11 -> {
            val context = first as Context
            val intent = second as TextClassification
            val text = intent.text
            // The request code is the hash of the classified text, or 0 when there is no text, so
            // different texts usually get different request codes.
            val pIntent = PendingIntent.getActivity(
                context,
                text?.hashCode() ?: 0,
                intent.intent,
                201326592, // FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT
            )
            // On API 34 and above the send carries a bundle built from basic ActivityOptions via
            // a6.a_2.e, and a cancelled PendingIntent is logged instead of thrown; below 34 send()
            // has no catch, so CanceledException reaches the caller.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    val options = ActivityOptions.makeBasic()
                    pIntent.send(a6.a_2.e(options).toBundle())
                } catch (ex: PendingIntent.CanceledException) {
                    g2.c_2.A(
                        "TextClassification",
                        "error sending pendingIntent: $pIntent error: $ex",
                    )
                }
            } else {
                pIntent.send()
            }
            Unit
        }
        12 -> {
            first as DrawerValue
            second as oe.k_2<*, *>
            // Returns a new y0_2 built from the drawer value and the function second.
            androidx.compose.material.y0_2(first, second)
        }
        13 -> {
            first as k2
            val args = second as d1_2
            // Nothing happens when first equals args.a; otherwise entries equal to x0_2(first, 3)
            // are removed from args.b, and if args.c and its a are both present, s is called with
            // args.c and null.
            if (first != args.a) {
                args.b.removeAll(x0_2(first, 3))
                val aVar = args.c
                if (aVar != null) {
                    val cont = aVar.a
                    if (cont != null) {
                        cont.s(aVar, null)
                    }
                }
            }
            Unit
        }
        14 -> {
            // set.a holds metadata Longs of eight bytes each and set.b holds values at matching
            // indexes; every value whose byte marks it occupied is passed to acc.A.
            val set: w0_2 = first as n0_2
            val acc = second as androidx.compose.runtime.x_2
            val values = set.b
            val metadata = set.a
            // lastIndex is size - 2, so the last metadata Long is never read, and with fewer than
            // two Longs nothing is visited.
            val lastIndex = metadata.size - 2
            // Visit every occupied slot of the set
            if (lastIndex >= 0) {
                for (i in 0..lastIndex) {
                    var slot = metadata[i]
                    // A word that fails this bit test is skipped whole without reading its bytes.
                    if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                        // bitCount is 8 for each word before lastIndex and 7 at lastIndex: at i =
                        // lastIndex, (0).inv() is -1 and ushr 31 gives 1; for i < lastIndex the
                        // inverted value is non-negative and gives 0.
                        val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until bitCount) {
                            // Bytes are read from the low end and one below 128 counts as
                            // occupied; byte j of word i maps to value index i * 8 + j, so word 2,
                            // byte 3 gives index 19.
                            if ((slot and 0xffL) < 128L) {
                                val arrayIndex = (i shl 3) + j
                                acc.A(values[arrayIndex])
                            }
                            slot = slot shr 8
                        }
                        // Only the lastIndex word has bitCount 7, so this ends the scan after it.
                        if (bitCount != 8) break
                    }
                    if (i == lastIndex) break
                }
            }
            Unit
        }
        15 -> {
            first as z_2
            second as String
            // Returns the y_2 already in first.c when present; otherwise builds one named by
            // second and sized to the enum constants in first.b, registering each constant's name
            // with false, and returns it without storing it in first.c.
            first.c as y_2? ?: run {
                val choices = first.b as Array<Enum<*>>
                val result = y_2(second, choices.size)
                for (choice in choices) {
                    result.j(choice.name, false)
                }
                result
            }
        }
        16 -> {
            first as String
            second as z_2
            val message = first
            // Passes the message, ah.m_2.f, an empty g_2 array and a B.f_2 built from second and
            // 28 to g2.c_2.n, returning its result.
            g2.c_2.n(message, ah.m_2.f, emptyArray<ah.g_2>(), B.f_2(second, 28))
        }
        17 -> {
            first as InboxFragment
            // Forwards the event second to the inbox view model.
            first.viewModel.handle(second as z7.a_2)
            Unit
        }
        18 -> {
            first as CoverArtPicker
            val uri = second as Uri
            // The callback runs at most once because it is cleared after use; with no callback
            // set, the uri is ignored.
            first.pendingCallback?.invoke(uri)
            first.pendingCallback = null
            Unit
        }
        19 -> {
            first as RenvoNixItemClickHandler
            val item = second as ApiRenvoNixItem
            // The listener must be a RenvoNixFragment; any other listener type makes this cast
            // throw.
            val fragment = first.listener as RenvoNixFragment
            val preferences = fragment.viewModel
            // Flips the item's selection in place, then adds or removes its title from the stored
            // selectedMenuTitles to match the new state.
            item.selected = !item.selected
            val type = item.title
            val repository = preferences.repository
            if (item.selected) {
                repository.prefs.selectedMenuTitles = repository.prefs.selectedMenuTitles + type
            } else {
                repository.prefs.selectedMenuTitles = repository.prefs.selectedMenuTitles - type
            }
            val adapter = fragment.adapter
            // Rows are rebuilt from the adapter's current items and resubmitted so the toggled
            // item is redrawn.
            adapter.submit(adapter.buildRows(adapter.items))
            Unit
        }
        20 -> {
            first as OpenableFilesFragment
            val intent = second as Intent
            try {
                // The dialog is cancelled only after startActivity returns without throwing.
                first.startActivity(intent)
                val dialog = first.dialog
                dialog?.cancel()
            } catch (error: ActivityNotFoundException) {
                // When no app can open the file the fragment is marked as failed, and the error is
                // logged at level E only if the logger is enabled, so tag and message are built
                // only then.
                first.setOpenFailed(true)
                with(Clog.logger) {
                    if (isEnabled()) {
                        val tag = ci.c_2.p0(first)
                        val clog = ci.c_2.J("Error opening downloaded file", error)
                        log(ClogLevel.E, tag, clog.message, clog.throwable)
                    }
                }
            }
            Unit
        }
        21 -> {
            first as SearchFragment
            val newDestination = second as String
            val nestedFragment = first.nestedDelegate
            // Navigation is skipped when the nested destination already has this location, so
            // repeated calls with the same string do nothing; otherwise it navigates with the
            // REPLACE visit action.
            if (nestedFragment.currentNavDestination.location != newDestination) {
                val delegate = first.nestedDelegate
                delegate.navigate(
                    newDestination,
                    TurboVisitOptions(action = TurboVisitAction.REPLACE),
                )
            }
            Unit
        }
        22 -> {
            first as Context
            second as SettingsOfflineFragment
            val resetLabel = first.getString(R.string.button_reset)
            val cancelLabel = first.getString(R.string.button_cancel)
            // The reset button hands second to SettingsChoiceClickListener with 2, and the cancel
            // button uses V.i_2(4).
            val dialog = MaterialAlertDialogBuilder(first)
                .setMessage(R.string.settings_offline_reset_database_confirm)
                .setPositiveButton(resetLabel, SettingsChoiceClickListener(second, 2))
                .setNegativeButton(
                    cancelLabel,
                    V.i_2(4),
                )
                .create()
            dialog.show()
            Unit
        }
        23 -> {
            first as e2.a_2
            val block = second as oe.a_2<*>
            // first.a(0) is called before the block on every invoke.
            first.a(0)
            block.invoke()
            Unit
        }
        24 -> {
            first as aa.b_2
            second as MainActivity
            val destination = first.b
            // Navigation happens only when first.b is set, but the debug web view is refreshed
            // either way.
            if (destination != null) {
                second.delegate.navigate(destination)
            }
            val debugWebView = second.debugWebView
            debugWebView.refresh()
            Unit
        }
        25 -> {
            first as MainActivity
            second as String
            // Navigates the activity's delegate to the location string second.
            first.delegate.navigate(second)
            Unit
        }
        26 -> {
            first as d2_2
            val onDateSelected = second as oe.k_2<Any?, *>
            // A null start date means nothing is selected, so the callback is not called.
            val normalizedStartDate = first.b()
            if (normalizedStartDate != null) {
                // The millis are read at UTC so the date does not shift with the device time zone;
                // e.g. 86,400,000 ms becomes epoch day 1.
                val date = Instant
                    .ofEpochMilli(normalizedStartDate.toLong())
                    .atOffset(ZoneOffset.UTC)
                    .toLocalDate()
                onDateSelected.invoke(date)
            }
            Unit
        }
        27 -> {
            val onTimeSelected = first as oe.k_2<Any?, *>
            second as x6_2
            // second.g() is the hour and second.e() the minute; LocalTime.of throws
            // DateTimeException when either is out of range, before the callback runs.
            val time = LocalTime.of(
                second.g(),
                second.e(),
            )
            onTimeSelected.invoke(time)
            Unit
        }
        // True only when first.value is false and second.value's a.b has at least one character;
        // e.g. false with "a" gives true, while true or an empty text gives false.
        28 -> {
            first as r2_2
            second as androidx.compose.runtime.a1_2
            (first.value as Boolean).not() &&
                (second.value as a0_2).a.b.length > 0
        }
        else -> {
            first as oe.k_2<Any?, *>
            second as oe.a_2<*>
            // Any kind outside 0 to 28 lands here: first receives TrixEvent, then second runs.
            first.invoke(TrixEvent)
            second.invoke()
            Unit
        }
    }
}
