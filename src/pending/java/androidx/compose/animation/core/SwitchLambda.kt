/*
 * Implements one two-argument function type whose behavior is picked by an integer tag and which
 * carries one captured receiver. invoke switches on the tag, then casts the receiver and both
 * arguments to the types that branch expects. The branches cover Compose content bodies that share
 * a skip test on a changed-flags argument, snapshot change handlers that feed a recomposer or a
 * channel, a lock-free accumulator of change sets, three-column grid sizing, alignment offsets and
 * HTTP header forwarding. Callers must pair each tag with a receiver and arguments of the right
 * types, or a cast fails. Most branches return Unit; tags 1, 25, 26 and 27 return a computed
 * value.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.text.f2_2
import androidx.compose.runtime.`Recomposer$State`
import androidx.compose.runtime.r2_2
import androidx.compose.ui.unit.LayoutDirection

import com.evberio.hey.library.origin.feature.parkedemail.ParkedEmailComposables
import com.evberio.hey.library.origin.feature.prefs.AppPreferences
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditActions
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditComposables
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditFragment
import com.evberio.hey.library.origin.feature.stickies.edit.StickyEditViewModel
import com.evberio.hey.main.MainActivity
import com.evberio.hey.main.MainActivityActions
import com.evberio.heyshared.library.bridgecomponents.pickers.DatePickerCompatDialog
import com.evberio.heyshared.library.bridgecomponents.pickers.PickerCompatDialog
import com.evberio.heyshared.library.bridgecomponents.pickers.PickerOption
import com.evberio.heyshared.library.bridgecomponents.pickers.TimePickerCompatDialog
import com.evberio.shared.feature.devtools.R.string
import com.evberio.shared.feature.devtools.presentation.DevToolsViewModel
import com.evberio.shared.feature.devtools.ui.DevToolsComposableSingletons
import com.evberio.shared.feature.devtools.ui.DevToolsContentLambda
import com.evberio.shared.feature.devtools.ui.OverviewComposables
import com.evberio.shared.library.seti.component.SetiComponents
import com.melvinia.beacon.internal.core.model.CustomFieldValue
import com.melvinia.beacon.internal.domain.model.CustomField
import com.melvinia.beacon.internal.presentation.ui.article.ArticleActivity
import com.melvinia.beacon.internal.presentation.ui.message.SendMessageActivity

import design.Alphas
import design.DesignTheme
import design.Spacing
import design.Typography
import di.KClassBinding
import graphics.VectorIcon
import okhttp3.Request
import overview.OverviewState
import overview.SelectionItem
import overview.ToggleItem
import support.UiSupport
import text.ResourceText
import theme.Dimensions
import theme.ThemeLocals

/**
 * Every instance is fixed at construction: the tag a picks the branch in invoke, and b is the only
 * captured state, so two instances with the same tag differ only in what b holds.
 */
class e0_2(captured: Any?, tag: Int) : (Any?, Any?) -> Any? {

    /**
     * Branch selector read by invoke; values 0 through 28 have their own branch and any other
     * value falls through to the header-adding else branch.
     */
    @JvmField
    val a: Int = tag

    /**
     * Receiver for the chosen branch, cast in invoke to a different type per tag, for example
     * StickyEditFragment for 10 or Request.Builder for the else branch.
     */
    @JvmField
    val b: Any? = captured

    /**
     * gridCells is not stored; only arrangement is captured, and the tag is forced to 1 so invoke
     * takes the grid sizing branch.
     */
    constructor(gridCells: androidx.compose.foundation.lazy.grid.a_2, arrangement: g1.f_2) : this(arrangement, 1)

    /**
     * The middle Int is dropped, so this is the same as the primary constructor with captured and
     * tag.
     */
    constructor(captured: Any?, ignored: Int, tag: Int) : this(captured, tag)

    /**
     * first and second mean different things per tag; several branches ignore one or both, for
     * example tags 0, 2, 4, 13 and 16 read only first as the composer.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // Only tag 6 assigns this; it holds the value from recomposer.w() so it can be resumed
        // after the lock is released.
        var continuation: kotlinx.coroutines.g_2? = null
        val receiver = b
        // Each branch ends in its own return or throw, so no branch falls into another.
        when (a) {
            // Tag 0 passes the composer and y_2.C(1) to g0_2.a; second is ignored.
            0 -> {
                val content = receiver as g0_2
                val composer = first as androidx.compose.runtime.m_2
                content.a(composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            // Tag 1 splits the bounded width into three cells and asks the arrangement for their
            // positions; the result packs both arrays into an io.sentry.internal.debugmeta.c_2.
            1 -> {
                val arrangement = receiver as g1.f_2
                val density = first as b3.c_2
                val constraints = second as b3.a_2
                // Int.MAX_VALUE here means no width bound from the parent, and that case is
                // reported through f1.a_2.a with the message below before sizing goes on.
                if (b3.a_2.h(constraints.a) == Int.MAX_VALUE) {
                    f1.a_2.a("LazyVerticalGrid's width should be bound by parent.")
                }
                val maxWidth = b3.a_2.h(constraints.a)
                // Twice density.L(arrangement.a()) is taken off the width; with a width of 1000
                // and that value 10, available is 980.
                val available = maxWidth - density.L(arrangement.a()) * 2
                // Integer division leaves a remainder of 0, 1 or 2 pixels; for 980 the cell size
                // is 326 and the remainder is 2.
                val cellSize = available / 3
                val remainder = available % 3
                val sizes = ArrayList<Int>(3)
                // The first remainder cells get one extra pixel, so 980 becomes [327, 327, 326],
                // whose sum is again 980.
                for (index in 0 until 3) {
                    sizes.add((if (index < remainder) 1 else 0) + cellSize)
                }
                val sizeArray = sizes.toIntArray()
                val positions = IntArray(sizeArray.size)
                // arrangement.c fills positions in place, one entry per size, always with
                // left-to-right direction no matter the real layout direction.
                arrangement.c(density, maxWidth, sizeArray, LayoutDirection.Ltr, positions)
                return io.sentry.internal.debugmeta.c_2(1, sizeArray, positions)
            }
            2 -> {
                val manager = receiver as androidx.compose.foundation.text.selection.o0_2
                val composer = first as androidx.compose.runtime.m_2
                androidx.compose.foundation.text.r0_2.h(manager, composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            // Tag 3 ignores first; it unwraps field a of the b2.b_2 in second and hands it to
            // k1_2.d.
            3 -> {
                val state = receiver as androidx.compose.foundation.text.k1_2
                state.d((second as b2.b_2).a)
                return Unit
            }
            4 -> {
                val content = receiver as f2_2
                val composer = first as androidx.compose.runtime.m_2
                content.a(composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            // Tag 5 handles one object in second; the three type checks are independent ifs, so an
            // object that matches several types gets every matching treatment.
            5 -> {
                val holder = receiver as y1.f_2
                if (second is androidx.compose.runtime.k_2) {
                    // The observer collection on the holder is created on first use and stored
                    // back into holder.h, so later calls add to the same instance.
                    var observers = holder.h
                    if (observers == null) {
                        observers = androidx.collection.n0_2()
                        holder.h = observers
                    }
                    observers.k(second)
                    // After being added to holder.h, the k_2 is also passed to holder.f.b.
                    holder.f.b(second)
                }
                if (second is androidx.compose.runtime.y1_2) {
                    holder.e(second)
                }
                if (second is androidx.compose.runtime.s1_2) {
                    second.d()
                }
                return Unit
            }
            // Tag 6 records changed objects for the recomposer, but only while its state compares
            // at or above Idle; in lower states the whole set is ignored and nothing is resumed.
            6 -> {
                val recomposer = receiver as androidx.compose.runtime.u1_2
                val changed = first as Set<*>
                // The state test, the adds to recomposer.g and the call to recomposer.w() all run
                // under the lock on recomposer.b, so they see one consistent state.
                synchronized(recomposer.b) {
                    if ((recomposer.t.getValue() as `Recomposer$State`).compareTo(`Recomposer$State`.Idle) >= 0) {
                        val invalidations = recomposer.g
                        if (changed is androidx.compose.runtime.collection.d_2) {
                            // Walk the scatter set's metadata words and visit every occupied slot.
                            val scatterSet = changed.a
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            // The last metadata word is never read as a group; with four words,
                            // groups 0, 1 and 2 are scanned.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                while (true) {
                                    var word = metadata[groupIndex]
                                    // A group of eight control bytes is scanned unless every byte
                                    // has its high bit set and its low bit clear, which this test
                                    // treats as having no occupied slot.
                                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Gives 8 for every group before lastIndex and 7 for the
                                        // group at lastIndex, because ~(groupIndex - lastIndex) is
                                        // negative only when the two are equal.
                                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (slot in 0 until count) {
                                            // A control byte below 128 marks an occupied slot;
                                            // shifting word right by 8 each turn brings the next
                                            // slot's byte into the low position.
                                            if ((word and 0xffL) < 128L) {
                                                // Group index times eight plus the slot gives the
                                                // element index, so slot 3 of group 2 reads
                                                // elements[19].
                                                val element = elements[(groupIndex shl 3) + slot]
                                                // A w_2 is recorded only when f(1) is true; any
                                                // other element type is always recorded.
                                                if (element !is androidx.compose.runtime.snapshots.w_2 || element.f(1)) {
                                                    invalidations.d(element)
                                                }
                                            }
                                            word = word shr 8
                                        }
                                        // A count below 8 only happens at lastIndex, so this ends
                                        // the scan after the final group.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } else {
                            for (element in changed) {
                                if (element is androidx.compose.runtime.snapshots.w_2 && !element.f(1)) {
                                    continue
                                }
                                invalidations.d(element)
                            }
                        }
                        // Runs only when the state test passed; w() may still give null, and then
                        // nothing is resumed.
                        continuation = recomposer.w()
                    }
                }
                // resumeWith is called after the synchronized block exits, so whatever it starts
                // does not run while recomposer.b is held.
                if (continuation != null) {
                    (continuation as kotlinx.coroutines.h_2).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            // Tag 7 sends the whole changed set to the channel at most once, on the first element
            // that qualifies, and sends nothing if no element qualifies or the set is empty.
            7 -> {
                val channel = receiver as kotlinx.coroutines.channels.e_2
                val changed = first as Set<*>
                if (changed is androidx.compose.runtime.collection.d_2) {
                    // Walk the scatter set's metadata words and visit every occupied slot.
                    val scatterSet = changed.a
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var groupIndex = 0
                        while (true) {
                            var word = metadata[groupIndex]
                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((word and 0xffL) < 128L) {
                                        val element = elements[(groupIndex shl 3) + slot]
                                        // Same qualifying rule as tag 6, but with f(4); the loop
                                        // returns at once after channel.c, so later slots are
                                        // never checked.
                                        if (element !is androidx.compose.runtime.snapshots.w_2 || element.f(4)) {
                                            channel.c(changed)
                                            return Unit
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (groupIndex == lastIndex) {
                                break
                            }
                            groupIndex++
                        }
                    }
                    // The scatter-set path returns here even if nothing was sent, so the generic
                    // loop below only handles other Set types.
                    return Unit
                }
                for (element in changed) {
                    if (element is androidx.compose.runtime.snapshots.w_2 && !element.f(4)) {
                        continue
                    }
                    channel.c(changed)
                    return Unit
                }
                return Unit
            }
            // Tag 8 passes first to the captured one-argument function, ignores second, and drops
            // that function's result, always returning Unit.
            8 -> {
                val callback = receiver as (Any?) -> Any?
                callback.invoke(first)
                return Unit
            }
            // Tag 9 merges each changed set into observer.b without locking and notifies the
            // observer only after its own merge succeeds.
            9 -> {
                val observer = receiver as androidx.compose.runtime.snapshots.s_2
                val changed = first as Set<*>
                val pending = observer.b
                while (true) {
                    val current = pending.get()
                    // Pending grows in steps: null becomes the set itself, a single set A plus B
                    // becomes [A, B], and a list [A, B] plus C becomes [A, B, C].
                    val collection: Collection<*> = when (current) {
                        null -> changed
                        is Set<*> -> listOf(current, changed)
                        is List<*> -> current + listOf(changed)
                        else -> {
                            // Any other value in pending is reported through s_2.d and then stops
                            // this call with KotlinNothingValueException.
                            androidx.compose.runtime.s_2.d("Unexpected notification")
                            throw KotlinNothingValueException()
                        }
                    }
                    // A failed compareAndSet is retried with the same merged value while pending
                    // still holds current; once another writer changes it, the outer loop rebuilds
                    // the merge from the new value.
                    do {
                        if (pending.compareAndSet(current, collection)) {
                            // Only the caller whose compareAndSet succeeded gets here, and it
                            // invokes observer.a with B.h_2(observer, 18) only when observer.b()
                            // is true.
                            if (observer.b()) {
                                observer.a.invoke(B.h_2(observer, 18))
                            }
                            return Unit
                        }
                    } while (pending.get() === current)
                }
            }
            // Tag 10 is the content body for StickyEditFragment: it reads the view model and a
            // Long from the fragment's lazies and shows StickyEditScreen.
            10 -> {
                val fragment = receiver as StickyEditFragment
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val properties = StickyEditFragment.bindingProperties
                // The same flag test appears in every content branch that reads an Int from
                // second: changed 2 gives hasChanges false and flags 0, while changed 3 gives true
                // and 1; when composerImpl.N returns false, composerImpl.Q is called and no
                // content is emitted.
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    // fragment.viewModel is cast to ce.g_2 and its value to StickyEditViewModel,
                    // so both casts must hold for this branch.
                    val viewModel = (fragment.viewModel as ce.g_2).getValue() as StickyEditViewModel
                    val longValue = (fragment.contentLazy.getValue() as Number).toLong()
                    val fragmentChanged = composerImpl.h(fragment)
                    // The value from K is reused as the action unless composerImpl.h(fragment) is
                    // true or K gives back l_2.a; then a new StickyEditActions(fragment, 1) is
                    // built and stored through h0.
                    var onAction = composerImpl.K()
                    if (fragmentChanged || onAction === androidx.compose.runtime.l_2.a) {
                        onAction = StickyEditActions(fragment, 1)
                        composerImpl.h0(onAction)
                    }
                    // onAction is StickyEditActions or whatever K returned, and it must be a
                    // no-argument function for this cast to succeed.
                    StickyEditComposables.StickyEditScreen(longValue, viewModel, onAction as () -> Any?, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 11 puts the captured onClick into f1_2.a with
            // StickyEditComposables.iconButtonContent as the button content, under the usual flag
            // test.
            11 -> {
                val onClick = receiver as () -> Any?
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    androidx.compose.material.f1_2.a(24576, composerImpl, StickyEditComposables.iconButtonContent, null, onClick, false)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 12 shows ParkedEmailBanner for MainActivity with two cached MainActivityActions,
            // tag 0 for the first callback and tag 1 for the second.
            12 -> {
                val activity = receiver as MainActivity
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val defaultIndex = MainActivity.DEFAULT_INDEX2
                val empty = androidx.compose.runtime.l_2.a
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    // The parked emails come from AppPreferences looked up by class through the
                    // activity's o().i() chain and are turned into a value by
                    // androidx.lifecycle.m_2.a.
                    val parkedEmails = androidx.lifecycle.m_2.a((activity.o().i().a.e.a(AppPreferences::class, null, null) as AppPreferences).parkedEmails)
                    val activityChanged = composerImpl.h(activity)
                    // Each of the two K and h0 pairs below caches its own action and is checked
                    // against composerImpl.h(activity) on its own, so the first action can be
                    // rebuilt without the second and the other way round.
                    var firstAction = composerImpl.K()
                    if (activityChanged || firstAction === empty) {
                        firstAction = MainActivityActions(activity, 0)
                        composerImpl.h0(firstAction)
                    }
                    val onFirstAction = firstAction as (Any?) -> Any?
                    val activityChangedAgain = composerImpl.h(activity)
                    var secondAction = composerImpl.K()
                    if (activityChangedAgain || secondAction === empty) {
                        secondAction = MainActivityActions(activity, 1)
                        composerImpl.h0(secondAction)
                    }
                    ParkedEmailComposables.ParkedEmailBanner(parkedEmails, onFirstAction, secondAction as (Any?) -> Any?, null, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            13 -> {
                val dialog = receiver as DatePickerCompatDialog
                val composer = first as androidx.compose.runtime.m_2
                dialog.Content(composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            // Tag 14 shows the option's label as text, padded through b_2.n with the horizontal
            // and vertical values from LocalDimensions.
            14 -> {
                val option = receiver as PickerOption
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    // option.label goes through UiSupport.textOf before it is shown, so
                    // SetiComponents.Text gets that result and not the raw label.
                    val label = UiSupport.textOf(option.label)
                    val modifier = androidx.compose.ui.n_2.a
                    val dimensionsLocal = ThemeLocals.LocalDimensions
                    SetiComponents.Text(label, androidx.compose.foundation.layout.b_2.n(modifier, (composerImpl.j(dimensionsLocal) as Dimensions).horizontal, (composerImpl.j(dimensionsLocal) as Dimensions).vertical, 0.0f, 0.0f, 12), null, null, 0, 0, 0, 0, null, composerImpl, 0, 508)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 15, unlike tags 13 and 16, reads flags from second, runs the flag test, and
            // calls Content with 0 instead of y_2.C(1).
            15 -> {
                val dialog = receiver as PickerCompatDialog
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    dialog.Content(composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            16 -> {
                val dialog = receiver as TimePickerCompatDialog
                val composer = first as androidx.compose.runtime.m_2
                dialog.Content(composer, androidx.compose.runtime.y_2.C(1))
                return Unit
            }
            // Tag 17 shows the captured ResourceText with every optional parameter left at its
            // default.
            17 -> {
                val resourceText = receiver as ResourceText
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val mask = changed and 3
                // hasChanges is kept as 1 or 0 and compared with 0 below, which gives the same
                // test as in tag 10.
                val hasChanges = if (mask != 2) 1 else 0
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges != 0)) {
                    SetiComponents.Text(resourceText, null, null, null, 0, 0, 0, 0, null, composerImpl, 0, 510)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 18 turns the view model's stateFlow into uiState through y_2.l, then shows
            // DevToolsContentLambda(0, viewModel, uiState) inside DesignTheme.Theme.
            18 -> {
                val viewModel = receiver as DevToolsViewModel
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    val uiState = androidx.compose.runtime.y_2.l(viewModel.stateFlow, composerImpl)
                    // The content lambda is wrapped by y1.a_2.d with a fixed integer key, together
                    // with the composer.
                    DesignTheme.Theme(y1.a_2.d(-980467639, DevToolsContentLambda(0, viewModel, uiState), composerImpl), composerImpl, 6)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 19 shows a button whose click handler is lazy.k_2(openState, 11), cached the
            // same way as tag 10 but keyed on composerImpl.f(openState).
            19 -> {
                val openState = receiver as androidx.compose.runtime.a1_2
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val hasChanges = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges)) {
                    val stateChanged = composerImpl.f(openState)
                    var onClick = composerImpl.K()
                    if (stateChanged || onClick === androidx.compose.runtime.l_2.a) {
                        onClick = androidx.compose.foundation.lazy.k_2(openState, 11)
                        composerImpl.h0(onClick)
                    }
                    // The button label comes from DevToolsComposableSingletons.buttonContent, not
                    // from openState.
                    SetiComponents.Button(onClick as () -> Any?, null, null, null, null, false, DevToolsComposableSingletons.buttonContent, composerImpl, 1572864, 62)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 20 reads the current OverviewState from the r2_2 on every run and lists its
            // items, padded with the horizontal and vertical values from LocalSpacing.
            20 -> {
                val overviewState = receiver as r2_2
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val mask = changed and 3
                val hasChanges = if (mask != 2) 1 else 0
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges != 0)) {
                    val items = (overviewState.getValue() as OverviewState).items
                    val modifier = androidx.compose.ui.n_2.a
                    val spacingLocal = DesignTheme.LocalSpacing
                    OverviewComposables.OverviewList(items, androidx.compose.foundation.layout.b_2.k(modifier, (composerImpl.j(spacingLocal) as Spacing).horizontal, (composerImpl.j(spacingLocal) as Spacing).vertical), composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 21 shows a toggle row: the title takes the free width through a weight of 1,
            // followed by an on or off icon picked by item.enabled.
            21 -> {
                val item = receiver as ToggleItem
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val mask = changed and 3
                val hasChanges = if (mask != 2) 1 else 0
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges != 0)) {
                    val title = item.title
                    val enabled = item.enabled
                    val style = (composerImpl.j(DesignTheme.LocalTypography) as Typography).body
                    if (1.0f <= 0.0f) {
                        h1.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = 1.0f
                    val weightElement = LayoutWeightElement(weight, true)
                    // maxLines here is 1, so a long title is held to a single line while the icon
                    // keeps its space.
                    SetiComponents.Text(title, weightElement, null, style, 0, 0, 0, 1, null, composerImpl, 12582912, 372)
                    val icon: androidx.compose.ui.graphics.vector.f_2
                    if (enabled) {
                        var toggleOn = UiSupport.toggleOnIcon
                        // The toggle-on vector is built only when UiSupport.toggleOnIcon is null,
                        // then stored there, so later rows reuse the same instance.
                        if (toggleOn == null) {
                            val builder = androidx.compose.ui.graphics.vector.e_2("Filled.ToggleOn", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val emptyPath = androidx.compose.ui.graphics.vector.g0_2.a
                            val fill = androidx.compose.ui.graphics.p0_2(androidx.compose.ui.graphics.r_2.b)
                            val path = androidx.compose.ui.graphics.vector.g_2(0.toByte(), 0)
                            path.l(17.0f, 7.0f)
                            path.j(7.0f, 7.0f)
                            path.f(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                            path.m(2.24f, 5.0f, 5.0f, 5.0f)
                            path.i(10.0f)
                            path.f(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                            path.m(-2.24f, -5.0f, -5.0f, -5.0f)
                            path.e()
                            path.l(17.0f, 15.0f)
                            path.f(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
                            path.m(1.34f, -3.0f, 3.0f, -3.0f)
                            path.m(3.0f, 1.34f, 3.0f, 3.0f)
                            path.m(-1.34f, 3.0f, -3.0f, 3.0f)
                            path.e()
                            // The recorded path is added to the builder with a solid fill from
                            // r_2.b on a 24 by 24 viewport, and builder.b() gives the finished
                            // icon.
                            androidx.compose.ui.graphics.vector.e_2.a(builder, path.b, fill)
                            toggleOn = builder.b()
                            UiSupport.toggleOnIcon = toggleOn
                        }
                        icon = toggleOn
                    } else {
                        // The toggle-off vector is cached the same way, but in
                        // io.sentry.config.a_2.a; its path differs from the on icon in the second
                        // command and in the inner circle's starting point.
                        var toggleOff = io.sentry.config.a_2.a
                        if (toggleOff == null) {
                            val builder = androidx.compose.ui.graphics.vector.e_2("Filled.ToggleOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val emptyPath = androidx.compose.ui.graphics.vector.g0_2.a
                            val fill = androidx.compose.ui.graphics.p0_2(androidx.compose.ui.graphics.r_2.b)
                            val path = androidx.compose.ui.graphics.vector.g_2(0.toByte(), 0)
                            path.l(17.0f, 7.0f)
                            path.h(7.0f)
                            path.f(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                            path.m(2.24f, 5.0f, 5.0f, 5.0f)
                            path.i(10.0f)
                            path.f(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                            path.m(-2.24f, -5.0f, -5.0f, -5.0f)
                            path.e()
                            path.l(7.0f, 15.0f)
                            path.f(-1.66f, 0.0f, -3.0f, -1.34f, -3.0f, -3.0f)
                            path.m(1.34f, -3.0f, 3.0f, -3.0f)
                            path.m(3.0f, 1.34f, 3.0f, 3.0f)
                            path.m(-1.34f, 3.0f, -3.0f, 3.0f)
                            path.e()
                            androidx.compose.ui.graphics.vector.e_2.a(builder, path.b, fill)
                            toggleOff = builder.b()
                            io.sentry.config.a_2.a = toggleOff
                        }
                        icon = toggleOff
                    }
                    val vectorIcon = VectorIcon(icon)
                    // The string resource follows item.enabled just as the icon does, so the text
                    // given with the icon always matches the state drawn.
                    val labelRes = if (enabled) string.overview_switch_enabled else string.overview_switch_disabled
                    SetiComponents.Icon(vectorIcon, ResourceText(labelRes), null, null, composerImpl, 0, 252)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 22 emits a layout node by hand for a selection row: a weighted block with the
            // title and an optional value, followed by a drop-down arrow icon.
            22 -> {
                val item = receiver as SelectionItem
                val composer = first as androidx.compose.runtime.m_2
                val changed = second as Int
                val mask = changed and 3
                val hasChanges = if (mask != 2) 1 else 0
                val flags = changed and 1
                val composerImpl = composer as androidx.compose.runtime.r_2
                if (composerImpl.N(flags, hasChanges != 0)) {
                    val modifier = androidx.compose.ui.n_2.a
                    if (1.0f <= 0.0f) {
                        h1.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = 1.0f
                    val weightElement = LayoutWeightElement(weight, true)
                    val measurePolicy = g1.r_2.a(g1.i_2.c, androidx.compose.ui.c_2.m, composerImpl, 0)
                    // The composer's T is reduced to an Int hash, which is written to the node
                    // below only when it differs from the value K returns or when S is true.
                    val hashCode = java.lang.Long.hashCode(composerImpl.T)
                    val locals = composerImpl.l()
                    val materialized = androidx.compose.ui.a_2.c(composerImpl, weightElement)
                    val nodeFactory = androidx.compose.ui.node.f_2.b
                    // The order a0, node create or reuse, the setters, then the children and
                    // p(true) is fixed; the setters and children attach to the node opened here.
                    composerImpl.a0()
                    // When S is true a new node is made from f_2.b through k; otherwise k0 is
                    // called and the existing node is reused.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.k0()
                    }
                    androidx.compose.runtime.y_2.z(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.e)
                    androidx.compose.runtime.y_2.z(composerImpl, locals, androidx.compose.ui.node.f_2.d)
                    val setHash = androidx.compose.ui.node.f_2.f
                    if (composerImpl.S || composerImpl.K() != hashCode) {
                        B.a_2.x(hashCode, composerImpl, hashCode, setHash)
                    }
                    // The modifier from a_2.c, which carries the weight of 1, is set last, after
                    // the measure policy, the locals and the hash.
                    androidx.compose.runtime.y_2.z(composerImpl, materialized, androidx.compose.ui.node.f_2.c)
                    val title = item.title
                    val typographyLocal = DesignTheme.LocalTypography
                    SetiComponents.Text(title, null, null, (composerImpl.j(typographyLocal) as Typography).title, 0, 0, 0, 2, null, composerImpl, 12582912, 374)
                    // Each branch opens W with its own key and closes with p(false), so the value
                    // and no-value cases keep separate groups with the same pairing.
                    if (item.value != null) {
                        composerImpl.W(-1727659169)
                        val value = item.value
                        val style = (composerImpl.j(typographyLocal) as Typography).body
                        composerImpl.j(DesignTheme.LocalAlphas) as Alphas
                        // The value text is drawn at 0.6 alpha through draw.e_2.a, with maxLines 2
                        // like the title.
                        SetiComponents.Text(value, androidx.compose.ui.draw.e_2.a(modifier, 0.6f), null, style, 0, 0, 0, 2, null, composerImpl, 12582912, 372)
                        composerImpl.p(false)
                    } else {
                        composerImpl.W(-1727348084)
                        composerImpl.p(false)
                    }
                    // Closes the node opened by a0; the arrow icon below is emitted after the
                    // node, not inside it.
                    composerImpl.p(true)
                    // The arrow vector is built from four path nodes on first use and cached in
                    // android.support.v4.media.session.b_2.a, so later calls skip the build.
                    val arrowIcon = android.support.v4.media.session.b_2.a ?: run {
                        val builder = androidx.compose.ui.graphics.vector.e_2("Filled.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val emptyPath = androidx.compose.ui.graphics.vector.g0_2.a
                        val fill = androidx.compose.ui.graphics.p0_2(androidx.compose.ui.graphics.r_2.b)
                        val nodes = ArrayList<Any?>(32)
                        nodes.add(androidx.compose.ui.graphics.vector.n_2(7.0f, 10.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.u_2(5.0f, 5.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.u_2(5.0f, -5.0f))
                        nodes.add(androidx.compose.ui.graphics.vector.j_2.c)
                        androidx.compose.ui.graphics.vector.e_2.a(builder, nodes, fill)
                        builder.b().also { android.support.v4.media.session.b_2.a = it }
                    }
                    SetiComponents.Icon(VectorIcon(arrowIcon), null, null, null, composerImpl, 48, 252)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            // Tag 23 wraps the clicked url and the map from second into i.d_2 and passes it to
            // activity.o().c.
            23 -> {
                val activity = receiver as ArticleActivity
                val url = first as String
                val linkedArticleIds = second as Map<*, *>
                val staticValue = ArticleActivity.l
                activity.o().c(i.d_2(url, linkedArticleIds))
                return Unit
            }
            // Tag 24 passes the custom field and its value to activity.o().c as a q_2.
            24 -> {
                val activity = receiver as SendMessageActivity
                val field = first as CustomField
                val value = second as CustomFieldValue
                val staticValue = SendMessageActivity.l
                activity.o().c(com.melvinia.beacon.internal.presentation.ui.message.q_2(field, value))
                return Unit
            }
            // Tag 25 aligns along one axis only: alignment.a gets 0 and size.a as an Int, and x
            // stays 0.
            25 -> {
                val alignment = receiver as androidx.compose.ui.e_2
                val size = first as b3.l_2
                // Pack x = 0 into the high half and the aligned y into the low half.
                val packed = (0L shl 32) or (0xffffffffL and alignment.a(0, size.a.toInt()).toLong())
                // A result of 40 packs to 40, while -5 packs to 0xFFFFFFFB; the mask keeps the
                // sign bits out of the high half, so x still reads as 0.
                return b3.j_2(packed)
            }
            // Tag 26 asks the two-axis alignment for an offset from a zero Long and the size,
            // honoring the given layout direction, and wraps the Long result unchanged.
            26 -> {
                val alignment = receiver as androidx.compose.ui.f_2
                val size = first as b3.l_2
                val direction = second as LayoutDirection
                val offset = alignment.a(0L, size.a, direction)
                return b3.j_2(offset)
            }
            // Tag 27 ignores both arguments and wraps the captured ve.d_2 in a new KClassBinding
            // on every call.
            27 -> {
                val kClass = receiver as ve.d_2
                return KClassBinding(kClass)
            }
            // Tag 28 forwards one header name and its list of values to another e0_2, so what
            // happens to each pair depends on that instance's tag.
            28 -> {
                val appender = receiver as e0_2
                val key = first as String
                val values = second as List<*>
                val knownHeaders = rd.o_2.a
                // Names are compared exactly and with case counted, so Content-Length and
                // Content-Type are dropped here while content-length is not.
                when {
                    "Content-Length" == key -> return Unit
                    "Content-Type" == key -> return Unit
                    // Names found in io.ktor.client.engine.j_2.a are forwarded once per value;
                    // each value must be a String or the cast fails.
                    io.ktor.client.engine.j_2.a.contains(key) -> {
                        for (value in values) {
                            appender.invoke(key, value as String)
                        }
                        return Unit
                    }
                    else -> {
                        // Other names are forwarded once with their values joined: Cookie values
                        // x=1 and y=2 become "x=1; y=2", and values a and b under any other name
                        // become "a,b".
                        val separator = if ("Cookie" == key) "; " else ","
                        appender.invoke(key, values.joinToString(separator))
                        return Unit
                    }
                }
            }
            else -> {
                // Any tag outside 0 through 28 lands here and adds the pair to an OkHttp
                // Request.Builder.
                val builder = receiver as Request.Builder
                val key = first as String
                val value = second as String
                val knownHeaders = rd.o_2.a
                // Only an exact Content-Length name is skipped; every other pair, Content-Type
                // included, is passed to addHeader.
                return if (key == "Content-Length") Unit else {
                    builder.addHeader(key, value)
                    Unit
                }
            }
        }
    }
}
