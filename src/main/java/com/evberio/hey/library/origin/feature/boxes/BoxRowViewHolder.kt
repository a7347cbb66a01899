/*
 * Binds a Posting into one of two row layouts, an avatar row or a thread row, chosen by which
 * secondary constructor built the holder. viewType records which binding is held, and every pass
 * in bindChecked casts binding to match it. bindChecked fills the row in fixed passes: text and
 * indicators, note, chips, avatars, recipient avatars (thread row only), row clicks, read-state
 * colors and account indicator, and finally background and activation. Every click routes back
 * through this holder and callback, which must also be a BoxFragment because avatar loading casts
 * it. A posting's unseen state in "imbox" drives its text colors, indicator and background.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import app.binding.AvatarRowBinding
import app.binding.ThreadRowBinding
import app.keyevent.ResourceUtils
import viewbinding.BoxRowBinding
import app.util.getPostingFromLabel
import com.evberio.hey.library.origin.base.ToggleViewHolder
import com.evberio.hey.library.origin.helpers.MessageDateFormatter
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingContact
import com.evberio.hey.library.origin.models.database.PostingExtension
import com.evberio.hey.library.origin.models.database.PostingFolder
import com.evberio.hey.library.origin.models.database.PostingProject
import com.evberio.hey.library.origin.models.database.PostingWorkflow
import com.evberio.hey.library.resources.R
import com.evberio.heyshared.library.models.auth.Identity
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import java.util.Locale

class BoxRowViewHolder(
    val view: View,
    private val dateHelper: MessageDateFormatter,
    private val boxType: String?,
    val callback: PostingSelectionListener,
    private val identity: Identity?,
) : ToggleViewHolder(view) {
    /**
     * Taken once from the row view and reused for resources, colors and every dynamically built
     * chip and avatar view.
     */
    private val context = view.context

    /**
     * Only the secondary constructors assign this, so a holder built through the primary
     * constructor alone would throw on its first bind.
     */
    private lateinit var binding: BoxRowBinding
    /**
     * 0 means the binding is an AvatarRowBinding and 1 a ThreadRowBinding; every when below sends
     * any value other than 0 to the thread branch.
     */
    private var viewType = 0

    constructor(
        threadBinding: ThreadRowBinding,
        callback: PostingSelectionListener,
        dateHelper: MessageDateFormatter,
        identity: Identity?,
        boxType: String?,
    ) : this(
        view = threadBinding.root,
        dateHelper = dateHelper,
        boxType = boxType,
        callback = callback,
        identity = identity
    ) {
        // Set together with binding so that later casts to ThreadRowBinding hold.
        viewType = 1
        binding = threadBinding
    }

    constructor(
        avatarBinding: AvatarRowBinding,
        callback: PostingSelectionListener,
        dateHelper: MessageDateFormatter,
        identity: Identity?,
        boxType: String?,
    ) : this(
        view = avatarBinding.root,
        dateHelper = dateHelper,
        boxType = boxType,
        callback = callback,
        identity = identity
    ) {
        // Set explicitly even though 0 is the default, keeping viewType and the binding type
        // paired.
        viewType = 0
        binding = avatarBinding
    }

    /**
     * Rebinds every view the row shows, so state left over from a previously bound posting is
     * overwritten or cleared. checked drives the avatar selection mark and the row's activated
     * state.
     */
    override fun bindChecked(itemData: Any, checked: Boolean) {
        val posting = (itemData as Posting)
        val formattedTimestamp = dateHelper.formatIsoDate(posting.activeAt)
        val summaryText = posting.summary
        val postingNote = posting.note
        val bubbleUpSchedule = posting.bubbleUpSchedule
        val bubbledUp = posting.bubbledUp
        val seen = posting.seen

        // True only for an unread posting while the list shows "imbox": seen=false with boxType
        // "imbox" gives true, while any other or a null boxType gives false.
        val unseenInImbox = !seen && boxType == "imbox"

        when (viewType) {
            0 -> with(binding as AvatarRowBinding) {
                blockedTrackers.visibleIf(posting.blockedTrackers)
                speakeasy.visibleIf(posting.preapprovedClearance)
                sender.text = getPostingFromLabel(posting, identity)
                subject.text = posting.name
                summary.text = summaryText
                summary.visibleIf(!summaryText.isNullOrBlank())
                timestamp.text = formattedTimestamp
                // Comment entries get the blue teardrop behind their summary. Setting null
                // otherwise clears a teardrop left by an earlier bind of this same view.
                summary.background = if (posting.entryKind == "comment") {
                    AppCompatResources.getDrawable(context, R.drawable.shape_teardrop_blue)
                } else {
                    null
                }
            }

            else -> with(binding as ThreadRowBinding) {
                blockedTrackers.visibleIf(posting.blockedTrackers)
                speakeasy.visibleIf(posting.preapprovedClearance)
                sender.text = getPostingFromLabel(posting, identity)
                subject.text = posting.name
                // Builds the small status text after the subject. The count "(n)" appears only
                // when entryCount is above 1. Because the when takes its first match, a calendar
                // icon wins over an attachment icon, while the hourglass is added on its own.
                // Example: entryCount 3, calendar invites and waitingOn give "(3)" plus two
                // spaces, with ImageSpans over [3,4) and [4,5).
                indicators.text = SpannableStringBuilder().apply {
                    posting.entryCount.takeIf { it > 1 }?.let {
                        append("(${it})")
                    }

                    when {
                        posting.hasCalendarInvites -> {
                            val drawable = ImageSpan(context, R.drawable.ic_calendar)
                            // Recording the length before appending makes the span cover exactly
                            // the one space that the icon draws over.
                            val spacer = length
                            append(" ")
                            setSpan(drawable, spacer, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }

                        posting.hasAttachments -> {
                            val drawable = ImageSpan(context, R.drawable.ic_attachment)
                            val spacer = length
                            append(" ")
                            setSpan(drawable, spacer, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }

                    if (posting.waitingOn) {
                        val drawable = ImageSpan(context, R.drawable.ic_hourglass)
                        val spacer = length
                        append(" ")
                        setSpan(drawable, spacer, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }.let(::SpannedString)

                summary.text = summaryText
                summary.visibleIf(!summaryText.isNullOrBlank())
                // The three visibility conditions for timestamp, reschedule and bubbleUpTime are
                // mutually exclusive and cover every case, so exactly one of them holds: bubbled
                // up, scheduled but not yet bubbled, or neither.
                timestamp.visibleIf(!bubbledUp && bubbleUpSchedule == null)
                timestamp.text = formattedTimestamp

                reschedule.visibleIf(bubbledUp)
                reschedule.setOnClickListener(PostingClickListener(this@BoxRowViewHolder, posting, event = 0))

                bubbleUpTime.visibleIf(!bubbledUp && bubbleUpSchedule != null)
                (bubbleUpTime as TextView).text = when {
                    bubbleUpSchedule?.surpriseMe == true -> {
                        context.getString(R.string.surprise_me_timestamp)
                    }

                    bubbleUpSchedule != null -> bubbleUpSchedule.bubbleUpAt?.let {
                        dateHelper.formatIsoDate(it)
                    }

                    else -> null
                }
                bubbleUpTime.setOnClickListener(
                    PostingClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 1
                    )
                )

                summary.background = if (posting.entryKind == "comment") {
                    AppCompatResources.getDrawable(context, R.drawable.shape_teardrop_blue)
                } else {
                    null
                }
            }
        }

        when (viewType) {
            0 -> with(binding as AvatarRowBinding) {
                // A null note yields null text, and the layout is hidden when the content is null
                // or blank.
                note.text = postingNote?.content

                noteLayout.visibleIf(!postingNote?.content.isNullOrBlank())
                // The avatar row reports note taps through BoxItemClickListener with event 2,
                // while the thread row uses PostingClickListener with event 4.
                noteLayout.setOnClickListener(
                    BoxItemClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 2
                    )
                )
            }

            else -> with(binding as ThreadRowBinding) {
                note.text = postingNote?.content

                noteLayout.visibleIf(!postingNote?.content.isNullOrBlank())
                noteLayout.setOnClickListener(
                    PostingClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 4
                    )
                )
            }
        }

        when (viewType) {
            0 -> with(binding as AvatarRowBinding) {
                // Clearing first keeps chips from a previous bind from piling up. Chips are then
                // added in the order extensions, folders, projects, workflows. Each source list is
                // filtered by type, so only elements of the named class produce a chip.
                chipGroup.removeAllViews()

                (posting.trackers.filterIsInstance<PostingExtension>().map(::extensionChip) +
                        posting.calendarInvites.filterIsInstance<PostingFolder>().map(::folderChip) +
                        posting.attachments.filterIsInstance<PostingProject>().map(::projectChip) +
                        posting.contacts.filterIsInstance<PostingWorkflow>().map(::workflowChip))
                    .forEach(chipGroup::addView)
            }

            else -> with(binding as ThreadRowBinding) {
                (chipGroup as ViewGroup).removeAllViews()

                (posting.trackers.filterIsInstance<PostingExtension>().map(::extensionChip) +
                        posting.calendarInvites.filterIsInstance<PostingFolder>().map(::folderChip) +
                        posting.attachments.filterIsInstance<PostingProject>().map(::projectChip) +
                        posting.contacts.filterIsInstance<PostingWorkflow>().map(::workflowChip))
                    .forEach(chipGroup::addView)
            }
        }

        when (viewType) {
            0 -> with(binding as AvatarRowBinding) {
                // Throws ClassCastException if the callback is not a BoxFragment. The avatar URL
                // prefers the posting's own and falls back to the creator's, and the creator's
                // updatedAt is passed along with it.
                val fragment = callback as BoxFragment
                val contact = posting.creator
                val avatarUrl = posting.avatarUrl ?: contact.avatarUrl
                val avatarSize = ResourceUtils.dimenPixels(context, R.dimen.box_avatar_layout_size)
                // The selection mark tracks checked, and the same image loads into both
                // avatarImage and avatarBackground.
                avatarSelected.visibleIf(checked)
                loadAvatar(avatarImage, fragment, avatarUrl, avatarSize, contact.updatedAt)
                loadAvatar(avatarBackground, fragment, avatarUrl, avatarSize, contact.updatedAt)

                avatarImage.setOnClickListener(
                    BoxItemClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 0
                    )
                )
                avatarSelected.setOnClickListener(
                    BoxItemClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 1
                    )
                )
            }

            else -> with(binding as ThreadRowBinding) {
                val fragment = callback as BoxFragment
                val contact = posting.creator
                val avatarUrl = posting.avatarUrl ?: contact.avatarUrl
                val avatarSize = ResourceUtils.dimenPixels(context, R.dimen.box_avatar_layout_size)
                avatarSelected.visibleIf(checked)
                loadAvatar(avatarImage as ImageView, fragment, avatarUrl, avatarSize, contact.updatedAt)

                avatarImage.setOnClickListener(
                    PostingClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 2
                    )
                )
                avatarSelected.setOnClickListener(
                    PostingClickListener(
                        this@BoxRowViewHolder,
                        posting,
                        event = 3
                    )
                )
            }
        }

        when (viewType) {
            0 -> {
                // no-op
            }

            else -> with(binding as ThreadRowBinding) {
                (recipientAvatars as ViewGroup).removeAllViews()

                // Threads with at least three recipients show up to eight of their avatars
                if (posting.entries.size >= 3) {
                    // Reached only when there are at least three entries. contactSize is capped at
                    // 8: for example 10 entries give 8 avatars and 4 entries give 4. The cap
                    // counts all entries, while the avatars come only from entries that are
                    // PostingContact.
                    val fragment = callback as BoxFragment
                    val contactSize = posting.entries.size.coerceAtMost(8)
                    val contacts = posting.entries.filterIsInstance<PostingContact>().take(contactSize)

                    contacts
                        .mapIndexed { index, contact ->
                            val lastContact = index + 1 == contactSize
                            val avatarSize = ResourceUtils.dimenPixels(
                                context,
                                R.dimen.box_recipient_avatar_layout_size
                            )
                            val avatarPadding = ResourceUtils.dimenPixels(
                                context,
                                R.dimen.box_recipient_avatar_margin
                            ).takeIf { !lastContact } ?: 0
                            val avatarUrl = contact.avatarUrl
                            val avatarUpdatedAt = contact.updatedAt

                            ShapeableImageView(context, null, R.attr.circleImageViewStyle).apply {
                                layoutParams = ViewGroup.MarginLayoutParams(
                                    avatarSize,
                                    avatarSize
                                ).apply {
                                    // Only the right margin changes. The other three keep the new
                                    // params' own values.
                                    setMargins(leftMargin, topMargin, avatarPadding, bottomMargin)
                                }
                                loadAvatar(this, fragment, avatarUrl, avatarSize, avatarUpdatedAt)
                            }
                        }
                        .forEach(recipientAvatars::addView)
                }
            }
        }

        // A tap on the whole row reports event 1 through BoxClickListener, and a long press goes
        // to PostingLongClickListener. Both are replaced on every bind so they carry the current
        // posting.
        val rowClick = BoxClickListener(
            this@BoxRowViewHolder,
            posting,
            event = 1
        )
        val rowLongClick = PostingLongClickListener(
            this,
            posting
        )
        view.setOnClickListener(rowClick)
        view.setOnLongClickListener(rowLongClick)

        when (viewType) {
            0 -> with(binding as AvatarRowBinding) {
                // Unseen imbox rows use the on-surface color for sender and subject, and all other
                // rows use the seen-text color. Both branches set a color because the views are
                // rebound.
                if (unseenInImbox) {
                    sender.setTextColor(context.getColor(R.color.color_on_surface))
                    subject.setTextColor(context.getColor(R.color.color_on_surface))
                } else {
                    sender.setTextColor(context.getColor(R.color.box_seen_text))
                    subject.setTextColor(context.getColor(R.color.box_seen_text))
                }

                // With several accounts the indicator is always shown and carries the posting's
                // account display name, drawn at the menu icon size in the unseen or seen color.
                if (identity?.hasMultipleAccounts() == true) {
                    val indicatorColor =
                        if (unseenInImbox) R.color.box_unseen_indicator
                        else R.color.box_seen_indicator

                    boxRowIndicator.visibleIf(true)

                    val fragment = callback as BoxFragment
                    val accountName = identity.displayNameFor(posting.accountId)
                    val avatarSize = ResourceUtils.dimenPixels(context, R.dimen.menu_default_item_icon_size)
                    showAccountIndicator(
                        boxRowIndicator,
                        fragment,
                        accountName,
                        avatarSize,
                        ContextCompat.getColor(
                            context,
                            indicatorColor
                        )
                    )
                } else {
                    // With one account the indicator marks only unseen imbox rows. INVISIBLE
                    // rather than GONE keeps its space, so row content does not shift between
                    // states.
                    boxRowIndicator.visibility = if (unseenInImbox) View.VISIBLE else View.INVISIBLE
                }
            }

            else -> with(binding as ThreadRowBinding) {
                if (unseenInImbox) {
                    sender.setTextColor(context.getColor(R.color.color_on_surface))
                    subject.setTextColor(context.getColor(R.color.color_on_surface))
                } else {
                    sender.setTextColor(context.getColor(R.color.box_seen_text))
                    subject.setTextColor(context.getColor(R.color.box_seen_text))
                }

                if (identity?.hasMultipleAccounts() == true) {
                    val indicatorColor =
                        if (unseenInImbox) R.color.box_unseen_indicator
                        else R.color.box_seen_indicator

                    boxRowIndicator.visibleIf(true)

                    val fragment = callback as BoxFragment
                    val accountName = identity.displayNameFor(posting.accountId)
                    val avatarSize = ResourceUtils.dimenPixels(context, R.dimen.menu_default_item_icon_size)
                    showAccountIndicator(
                        boxRowIndicator,
                        fragment,
                        accountName,
                        avatarSize,
                        ContextCompat.getColor(
                            context,
                            indicatorColor
                        )
                    )
                } else {
                    boxRowIndicator.visibility = if (unseenInImbox) View.VISIBLE else View.INVISIBLE
                }
            }
        }

        // Order matters. Any boxGroupId other than Long.MAX_VALUE picks the alt selector first.
        // Otherwise an unseen imbox row gets the plain selector. Otherwise a row that is neither
        // bubbled nor scheduled, outside trailbox, asidebox and laterbox, gets the alt selector.
        // Example: a seen, unscheduled "imbox" row gets alt, and the same row in "laterbox" gets
        // the plain one.
        val boxRowBackground = when {
            posting.boxGroupId != Long.MAX_VALUE -> R.drawable.selector_box_row_alt

            unseenInImbox -> R.drawable.selector_box_row
            !bubbledUp &&
                    bubbleUpSchedule == null &&
                    boxType != "trailbox" &&
                    boxType != "asidebox" &&
                    boxType != "laterbox" -> R.drawable.selector_box_row_alt

            else -> R.drawable.selector_box_row
        }

        // A new drawable is fetched on each bind instead of the previous row's background being
        // reused.
        view.background = AppCompatResources.getDrawable(context, boxRowBackground)

        // Marks the row activated while it is checked, which state-based backgrounds can respond
        // to.
        view.isActivated = checked
    }

    /**
     * Each chip builder styles its chip through its own attribute and reports taps with a distinct
     * event value: extension 0, folder 2, workflow 3, project 4.
     */
    private fun extensionChip(extension: PostingExtension) =
        Chip(context, null, R.attr.boxExtensionChipStyle).apply {
            // Locale.ROOT keeps lowercasing independent of the device language. For example,
            // "Sales" becomes "sales@".
            text = "${extension.name.lowercase(Locale.ROOT)}@"

            setOnClickListener(BoxClickListener(this@BoxRowViewHolder, extension, event = 0))
        }

    private fun folderChip(folder: PostingFolder) =
        Chip(context, null, R.attr.boxFolderChipStyle).apply {
            text = folder.name

            setOnClickListener(BoxClickListener(this@BoxRowViewHolder, folder, event = 2))
        }

    private fun projectChip(project: PostingProject) =
        Chip(context, null, R.attr.boxProjectChipStyle).apply {
            text = project.name

            setOnClickListener(BoxClickListener(this@BoxRowViewHolder, project, event = 4))
        }

    private fun workflowChip(workflow: PostingWorkflow) =
        Chip(context, null, R.attr.boxWorkflowChipStyle).apply {
            text = workflow.name

            setOnClickListener(BoxClickListener(this@BoxRowViewHolder, workflow, event = 3))
        }
}
