/*
 * Binds seven row variants over five binding types for the box and inbox lists, and the
 * constructor that built the holder fixes which variant it is. Each constructor stores a kind
 * number, the layout's binding and the fragment or listener as callback. bindChecked switches on
 * kind and casts binding and itemData back to the types that kind expects, then sets visibility
 * and click or touch listeners. Clicks go through listener objects that receive this holder plus a
 * small index telling which control fired. An itemData or callback of the wrong type for a kind
 * throws ClassCastException at bind time.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.evberio.hey.library.origin.base.ToggleViewHolder
import com.evberio.hey.library.origin.feature.boxes.aside.SetAsideGroup
import com.evberio.hey.library.origin.extensions.toStyledText
import com.evberio.hey.library.origin.feature.boxes.inbox.InboxFragment
import com.evberio.hey.library.origin.helpers.UserAgentBuilder
import com.evberio.hey.library.origin.models.CoverArt
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import databinding.BoxFragmentUnreadButtonBinding
import databinding.CoverArtBinding
import databinding.InboxActionButtonBinding
import databinding.InboxActionButtonBottomPaddingBinding
import databinding.SetAsideSplitButtonBinding
import kotlinx.coroutines.flow.StateFlow

class BoxViewHolder : ToggleViewHolder {

    // Selects which row layout this holder binds.
    val kind: Int
    /**
     * Always the binding passed to the constructor. bindChecked casts it to the type that matches
     * kind, so kind and binding must always be set together.
     */
    val binding: ViewBinding
    @JvmField val callback: PostingSelectionListener

    /**
     * Overloads are resolved by the static types of both arguments, so one binding type can map to
     * different kinds. For example, BoxFragmentUnreadButtonBinding with an InboxFragment gives
     * kind 4 and with a BoxFragment gives kind 3. CoverArtBinding with an InboxFragment gives kind
     * 5 and with another listener gives kind 0.
     */
    constructor(
        b: InboxActionButtonBottomPaddingBinding,
        callback: InboxFragment
    ) : super(b.root) {
        kind = 1
        binding = b
        this.callback = callback
    }

    constructor(b: BoxFragmentUnreadButtonBinding, callback: InboxFragment) : super(b.root) {
        kind = 4
        binding = b
        this.callback = callback
    }

    constructor(binding: SetAsideSplitButtonBinding, fragment: BoxFragment) : super(binding.root) {
        kind = 2
        this.binding = binding
        this.callback = fragment
    }

    constructor(b: BoxFragmentUnreadButtonBinding, callback: BoxFragment) : super(b.root) {
        kind = 3
        binding = b
        this.callback = callback
    }

    constructor(b: CoverArtBinding, callback: PostingSelectionListener) : super(b.root) {
        kind = 0
        binding = b
        this.callback = callback
    }

    constructor(b: InboxActionButtonBinding, callback: InboxFragment) : super(b.root) {
        kind = 6
        binding = b
        this.callback = callback
    }

    constructor(b: CoverArtBinding, callback: InboxFragment) : super(b.root) {
        kind = 5
        binding = b
        this.callback = callback
    }

    /**
     * What itemData holds depends on kind: nothing read for 0 and 3, a StateFlow for 1, a
     * SetAsideGroup for 2, an Int entry point for 4 and 6, and a CoverArt for 5.
     */
    override fun bindChecked(itemData: Any?, checked: Boolean) {
        when (kind) {
            0 -> {
                // Requires callback to be a BoxFragment even though this constructor accepts any
                // PostingSelectionListener. The image comes from a resource id, not a URL.
                val contentLayoutId = (callback as BoxFragment).contentLayoutId
                val title = callback.getTitle()
                val binding = binding as CoverArtBinding
                with(binding) {
                    (coverArtImage as AppCompatImageView).setImageResource(contentLayoutId)
                    (coverArtButton as MaterialTextView).text = title?.toStyledText()
                }
            }
            1 -> {
                val actionButtons = itemData as StateFlow<*>
                val binding = binding as InboxActionButtonBottomPaddingBinding
                (binding.container as ComposeView).setContent {
                    // setContent runs on every bind, replacing the earlier composition with one
                    // bound to the current flow.
                    ActionButtons(callback, actionButtons)
                }
            }
            2 -> {
                val setAsideGroup = itemData as SetAsideGroup
                val binding = binding as SetAsideSplitButtonBinding
                with(binding) {
                    // Indexes 0 and 1 tell the two buttons apart for the touch interceptor. They
                    // match the click indexes given to formButton and titleButton below.
                    formButton.setOnTouchListener(ParentTouchInterceptor(0))
                    titleButton.setOnTouchListener(ParentTouchInterceptor(1))
                    formButton.apply {
                        // Visibility is reassigned on every bind in both directions, so a reused
                        // view never keeps the state of an earlier group.
                        isVisible = setAsideGroup.hasMixedSelection
                        setOnClickListener(AsideClickListener(this@BoxViewHolder, setAsideGroup, 0))
                    }
                    titleButton.apply {
                        isVisible = setAsideGroup.allPostingsSelected
                        setOnClickListener(AsideClickListener(this@BoxViewHolder, setAsideGroup, 1))
                    }
                    arrowButton.isVisible = setAsideGroup.hasNoPostingIds
                    menuGroup.apply {
                        isVisible = setAsideGroup.hasUnselectedPostings
                        setOnClickListener(AsideClickListener(this@BoxViewHolder, setAsideGroup, 2))
                    }
                }
            }
            3 -> {
                val binding = binding as BoxFragmentUnreadButtonBinding
                // Index 0 here versus 1 in kind 4 lets the shared click listener tell the two
                // unread-button rows apart.
                binding.unreadButton.setOnClickListener(HapticClickListener(this, 0))
            }
            4 -> {
                val boxFragmentEntryPoint = itemData as Int
                val binding = binding as BoxFragmentUnreadButtonBinding
                binding.unreadButton.apply {
                    // Shown only from entry point 2 upward: 1 hides the button, while 2 or 3 shows
                    // it.
                    isVisible = boxFragmentEntryPoint >= 2
                    setOnClickListener(HapticClickListener(this@BoxViewHolder, 1))
                }
            }
            5 -> {
                val binding = binding as CoverArtBinding
                val coverArt = itemData as CoverArt
                with(callback as BoxFragment) {
                    // Falls back to light mode when the fragment has no context, so a URL variant
                    // can still be picked.
                    val isSystemDarkMode = context?.run { UserAgentBuilder.isDarkMode(this) } ?: false
                    val coverArtUrl = coverArt.getFileLocation(isSystemDarkMode)

                    with(binding) {
                        // When the cover art has no URL, load receives null rather than a parsed
                        // Uri.
                        Glide.with(callback).load(if (coverArtUrl != null) Uri.parse(coverArtUrl) else null)
                            .into(coverArtImage as ShapeableImageView)

                        // The row and the image share click index 0, so tapping anywhere on the
                        // art acts the same. The text button uses index 1.
                        listOf(root, coverArtImage).forEach { layout ->
                            layout.setOnClickListener(HapticClickListener(this@BoxViewHolder, 0))
                        }

                        coverArtButton.apply {
                            setOnClickListener(HapticClickListener(this@BoxViewHolder, 1))
                        }

                        // Exactly one of image and text button is visible: the image when the
                        // cover art has a file location, otherwise the button.
                        coverArtImage.isVisible = coverArt.hasFileLocation()
                        coverArtButton.isVisible = !coverArt.hasFileLocation()
                    }
                }
            }
            else -> {
                // Reached for kind 6. Any kind not listed above also lands here and expects an
                // InboxActionButtonBinding.
                val inboxFragmentEntryPoint = itemData as Int
                val selectedPostingsCount = callback.getSelectedCount()
                val binding = binding as InboxActionButtonBinding
                with(binding) {
                    laterButton.apply {
                        // The later and note buttons never show together. With entry point 3, zero
                        // selected postings shows later and two selected shows note. Below entry
                        // point 2 both stay hidden.
                        isVisible = inboxFragmentEntryPoint >= 2 && selectedPostingsCount == 0
                        setOnClickListener(BoxActionClickListener(this@BoxViewHolder, 0))
                    }
                    noteButton.apply {
                        isVisible = inboxFragmentEntryPoint >= 2 && selectedPostingsCount >= 1
                        setOnClickListener(BoxActionClickListener(this@BoxViewHolder, 1))
                    }
                }
            }
        }
    }
}
