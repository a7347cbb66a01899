/*
 * Bundles four unrelated callbacks behind one ActionFunction. The selector chooses the body, and
 * that body casts the untyped captures to the types it needs. Selector 0 draws a captured path at
 * an offset. Selector 1 runs a posting query and builds PostingWithMetadata rows with their
 * related lists. Selector 2 stores linkified sticky text and the layout holder. Any other value
 * fills a float array with per-character boxes for one line span. Only the selector decides how
 * capture0, capture1, capture2 and capture4 are read, so a callback built with captures that don't
 * match its selector throws ClassCastException when it runs.
 */
package androidx.compose.foundation

import android.text.Layout
import androidx.collection.s_2
import androidx.compose.ui.node.f0_2
import androidx.room.util.a_2
import b2.DrawOffset
import app.draw.DrawCommands
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.library.origin.feature.stickies.sticky.linkifyText
import com.evberio.hey.library.origin.models.Note
import com.evberio.hey.library.origin.models.database.Posting
import com.evberio.hey.library.origin.models.database.PostingBubbleUpSchedule
import com.evberio.hey.library.origin.models.database.PostingContact
import kotlin.jvm.internal.Ref
import n2.LayoutHolder
import n2.LayoutUtils
import n2.LineSpan
import n2.TextRangeUtils
import n5.SqlConnection
import o2.CharPositionCalculator
import oe.ActionFunction
import r2.Preconditions
import sa.CanvasTranslator
import app.models.Sticky
import app.model.PostingWithMetadata

/**
 * capture4 is the only primitive capture. It is the draw color for selector 0, the first bound
 * query argument for 1, the last argument to linkifyText for 2, and a range read through
 * TextRangeUtils for every other selector. Selectors 1 and 2 can only be built through this
 * primary constructor.
 */
class SwitchingLambda(
	val capture0: Any?,
	val capture4: Long,
	val capture1: Any?,
	val capture2: Any?,
	val selector: Int
) : ActionFunction {
	/**
	 * Builds the drawing callback (selector 0). The ref's element is read when the callback runs,
	 * not here, so the path drawn is whatever the ref holds at call time.
	 */
	constructor(
		capture2: DrawOffset,
		capture3: Ref.ObjectRef<*>,
		capture4: Long,
		capture5: androidx.compose.ui.graphics.l_2
	) : this(
		capture0 = capture2,
		capture4 = capture4,
		capture1 = capture3,
		capture2 = capture5,
		selector = 0
	)

	/**
	 * Builds the box-filling callback (selector 3). The IntRef and FloatRef act as shared cursors.
	 * Each call advances the IntRef past the floats it wrote and adds the paragraph height to the
	 * FloatRef, so calls that share the same refs append their boxes one after another and stack
	 * them vertically.
	 */
	constructor(
		capture5: Long,
		capture6: FloatArray,
		capture7: Ref.IntRef,
		capture8: Ref.FloatRef
	) : this(
		capture0 = capture6,
		capture4 = capture5,
		capture1 = capture7,
		capture2 = capture8,
		selector = 3
	)

	// The selector picks which captured body runs.
	override fun invoke(p1: Any?): Any? = when (selector) {
		0 -> {
			invoke(p1 as f0_2)
		}

		1 -> {
			invoke(p1 as SqlConnection)
		}

		2 -> {
			invoke(p1 as LayoutHolder)
		}

		else -> {
			// Every selector other than 0, 1 or 2 ends up here, including the 3 set by the second
			// secondary constructor.
			invoke(p1 as LineSpan)
		}
	}

	/**
	 * Shifts the canvas by the captured offset, draws the captured path in the captured color with
	 * the captured color filter, and then shifts the canvas back.
	 */
	fun invoke(receiver0: f0_2) {
		val offset = this.capture0 as DrawOffset
		val pathRef = this.capture1 as Ref.ObjectRef<*>
		val color = this.capture4
		val colorFilter = this.capture2 as androidx.compose.ui.graphics.l_2
		receiver0.a()
		val x = offset.x
		val y = offset.y
		val androidDrawScope = receiver0.a
		(androidDrawScope.drawContext.transform as CanvasTranslator).translate(x, y)
		// The translate back sits in finally, so the shift is undone even if drawing throws.
		// Without it, later commands on the same canvas would stay offset by (x, y).
		try {
			// The remaining arguments are passed as fixed values.
			DrawCommands.drawPathDefault(
				receiver0,
				pathRef.element as androidx.compose.ui.graphics.e_2,
				color,
				0L,
				0.0f,
				colorFilter,
				0,
				890
			)
		} finally {
			(androidDrawScope.drawContext.transform as CanvasTranslator).translate(-x, -y)
		}
	}

	/**
	 * Runs the SQL in capture0 and reads the result rows twice. The first pass registers each
	 * row's id column in five collections. The dao in capture2 then receives those collections.
	 * The second pass builds one PostingWithMetadata per row. The statement is closed in finally
	 * whether the method returns or throws.
	 */
	fun invoke(receiver0: SqlConnection): List<*> {
		val _stmt =
			receiver0.prepare(this.capture0 as String)
		try {
			var _argIndex: Int = 1
			// Placeholders are bound by position: capture4 goes to 1 and the list items follow
			// from 2. For example, a list [7, 9] fills 2 and 3, and an empty list binds only 1.
			// Each item is cast to Number and bound as a Long.
			_stmt.bindLong(_argIndex, this.capture4)
			_argIndex = 2
			for (item in this.capture1 as List<*>) {
				_stmt.bindLong(_argIndex, (item as Number).toLong())
				_argIndex++
			}
			val _columnIndexOfId: Int = a_2.k(_stmt, "id")
			val _columnIndexOfAccountId: Int = a_2.k(_stmt, "account_id")
			val _columnIndexOfBundled: Int = a_2.k(_stmt, "bundled")
			val _columnIndexOfName: Int = a_2.k(_stmt, "name")
			val _columnIndexOfSummary: Int = a_2.k(_stmt, "summary")
			val _columnIndexOfEntryKind: Int = a_2.k(_stmt, "entry_kind")
			val _columnIndexOfKind: Int = a_2.k(_stmt, "kind")
			val _columnIndexOfAppUrl: Int = a_2.k(_stmt, "app_url")
			val _columnIndexOfAppBundleUrl: Int = a_2.k(_stmt, "app_bundle_url")
			val _columnIndexOfAvatarUrl: Int = a_2.k(_stmt, "avatar_url")
			val _columnIndexOfUpdatedAt: Int = a_2.k(_stmt, "updated_at")
			val _columnIndexOfActiveAt: Int = a_2.k(_stmt, "active_at")
			val _columnIndexOfCreatedAt: Int = a_2.k(_stmt, "created_at")
			val _columnIndexOfObservedAt: Int = a_2.k(_stmt, "observed_at")
			val _columnIndexOfBoxId: Int = a_2.k(_stmt, "box_id")
			val _columnIndexOfBoxType: Int = a_2.k(_stmt, "box_type")
			val _columnIndexOfSeen: Int = a_2.k(_stmt, "seen")
			val _columnIndexOfMuted: Int = a_2.k(_stmt, "muted")
			val _columnIndexOfBubbledUp: Int = a_2.k(_stmt, "bubbled_up")
			val _columnIndexOfWaitingOn: Int = a_2.k(_stmt, "waiting_on")
			val _columnIndexOfPreapprovedClearance: Int = a_2.k(_stmt, "preapproved_clearance")
			val _columnIndexOfBlockedTrackers: Int = a_2.k(_stmt, "blocked_trackers")
			val _columnIndexOfAlternativeSenderName: Int = a_2.k(_stmt, "alternative_sender_name")
			val _columnIndexOfBoxGroupId: Int = a_2.k(_stmt, "box_group_id")
			val _columnIndexOfEntryCount: Int = a_2.k(_stmt, "entry_count")
			val _columnIndexOfHasAttachments: Int = a_2.k(_stmt, "has_attachments")
			val _columnIndexOfHasCalendarInvites: Int = a_2.k(_stmt, "has_calendar_invites")
			// The creator, note and bubble-up columns are read under prefixed names (creator,
			// note, bubble_up plus the column name). This keeps them apart from posting columns
			// with the same base name, such as id and name.
			val _columnIndexOfId_1: Int = a_2.k(_stmt, "creatorid")
			val _columnIndexOfPostingId: Int = a_2.k(_stmt, "creatorposting_id")
			val _columnIndexOfBoxId_1: Int = a_2.k(_stmt, "creatorbox_id")
			val _columnIndexOfBoxType_1: Int = a_2.k(_stmt, "creatorbox_type")
			val _columnIndexOfName_1: Int = a_2.k(_stmt, "creatorname")
			val _columnIndexOfEmailAddress: Int = a_2.k(_stmt, "creatoremail_address")
			val _columnIndexOfAvatarUrl_1: Int = a_2.k(_stmt, "creatoravatar_url")
			val _columnIndexOfInitials: Int = a_2.k(_stmt, "creatorinitials")
			val _columnIndexOfAvatarBackgroundHexColor: Int =
				a_2.k(_stmt, "creatoravatar_background_hex_color")
			val _columnIndexOfAppEditUrl: Int = a_2.k(_stmt, "creatorapp_edit_url")
			val _columnIndexOfSettingsDescription: Int =
				a_2.k(_stmt, "creatorsettings_description")
			val _columnIndexOfUpdatedAt_1: Int = a_2.k(_stmt, "creatorupdated_at")
			val _columnIndexOfId_2: Int = a_2.k(_stmt, "noteid")
			val _columnIndexOfContent: Int = a_2.k(_stmt, "notecontent")
			val _columnIndexOfBubbleUpAt: Int = a_2.k(_stmt, "bubble_upbubble_up_at")
			val _columnIndexOfSurpriseMe: Int = a_2.k(_stmt, "bubble_upsurprise_me")
			// These five collections are keyed by posting id. They are filled in the first pass
			// and handed to the dao before any row is built.
			val _collectionContacts: s_2<List<Any>> =
				s_2<List<Any>>()
			val _collectionProjects: s_2<List<Any>> =
				s_2<List<Any>>()
			val _collectionFolders: s_2<List<Any>> =
				s_2<List<Any>>()
			val _collectionExtensions: s_2<List<Any>> =
				s_2<List<Any>>()
			val _collectionWorkflows: s_2<List<Any>> =
				s_2<List<Any>>()
			// First pass: for each row, the same id is offered to all five collections. The h
			// call, with a fresh empty ArrayList, is skipped whenever b returns true for that id.
			while (_stmt.step()) {
				val _tmpKey: Long = _stmt.getLong(_columnIndexOfId)
				if (!_collectionContacts.b(_tmpKey)) {
					_collectionContacts.h(_tmpKey, ArrayList<Any>())
				}
				val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfId)
				if (!_collectionProjects.b(_tmpKey_1)) {
					_collectionProjects.h(_tmpKey_1, ArrayList<Any>())
				}
				val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfId)
				if (!_collectionFolders.b(_tmpKey_2)) {
					_collectionFolders.h(_tmpKey_2, ArrayList<Any>())
				}
				val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfId)
				if (!_collectionExtensions.b(_tmpKey_3)) {
					_collectionExtensions.h(_tmpKey_3, ArrayList<Any>())
				}
				val _tmpKey_4: Long = _stmt.getLong(_columnIndexOfId)
				if (!_collectionWorkflows.b(_tmpKey_4)) {
					_collectionWorkflows.h(_tmpKey_4, ArrayList<Any>())
				}
			}
			// Rewinds the statement so the second loop steps over the same result rows again.
			_stmt.reset()
			val dao = this.capture2 as PostingRelationsDaoImpl
			// The fetches run between the two passes and reuse this connection, so the collections
			// are handed over before the second pass reads them back.
			dao.fetchPostingContacts(receiver0, _collectionContacts)
			dao.fetchPostingProjects(receiver0, _collectionProjects)
			dao.fetchPostingFolders(receiver0, _collectionFolders)
			dao.fetchPostingExtensions(receiver0, _collectionExtensions)
			dao.fetchPostingWorkflows(receiver0, _collectionWorkflows)
			val _result: MutableList<PostingWithMetadata> = ArrayList<PostingWithMetadata>()
			while (_stmt.step()) {
				val _item_1: PostingWithMetadata
				val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
				val _tmpAccountId: Long = _stmt.getLong(_columnIndexOfAccountId)
				// Integer columns become Booleans by testing for non-zero: 0 reads as false, and 1
				// or any other non-zero value reads as true.
				val _tmpBundled: Boolean = _stmt.getLong(_columnIndexOfBundled).toInt() != 0
				val _tmpName: String = _stmt.getText(_columnIndexOfName)
				// Nullable text columns are tested with isNull before getText. Columns mapped to
				// non-null types are read directly.
				val _tmpSummary: String?
				if (_stmt.isNull(_columnIndexOfSummary)) {
					_tmpSummary = null
				} else {
					_tmpSummary = _stmt.getText(_columnIndexOfSummary)
				}
				val _tmpEntryKind: String?
				if (_stmt.isNull(_columnIndexOfEntryKind)) {
					_tmpEntryKind = null
				} else {
					_tmpEntryKind = _stmt.getText(_columnIndexOfEntryKind)
				}
				val _tmpKind: String = _stmt.getText(_columnIndexOfKind)
				val _tmpAppUrl: String = _stmt.getText(_columnIndexOfAppUrl)
				val _tmpAppBundleUrl: String?
				if (_stmt.isNull(_columnIndexOfAppBundleUrl)) {
					_tmpAppBundleUrl = null
				} else {
					_tmpAppBundleUrl = _stmt.getText(_columnIndexOfAppBundleUrl)
				}
				val _tmpAvatarUrl: String?
				if (_stmt.isNull(_columnIndexOfAvatarUrl)) {
					_tmpAvatarUrl = null
				} else {
					_tmpAvatarUrl = _stmt.getText(_columnIndexOfAvatarUrl)
				}
				val _tmpUpdatedAt: String = _stmt.getText(_columnIndexOfUpdatedAt)
				val _tmpActiveAt: String = _stmt.getText(_columnIndexOfActiveAt)
				val _tmpCreatedAt: String = _stmt.getText(_columnIndexOfCreatedAt)
				val _tmpObservedAt: String = _stmt.getText(_columnIndexOfObservedAt)
				val _tmpBoxId: Long = _stmt.getLong(_columnIndexOfBoxId)
				val _tmpBoxType: String = _stmt.getText(_columnIndexOfBoxType)
				val _tmpSeen: Boolean = _stmt.getLong(_columnIndexOfSeen).toInt() != 0
				val _tmpMuted: Boolean = _stmt.getLong(_columnIndexOfMuted).toInt() != 0
				val _tmpBubbledUp: Boolean = _stmt.getLong(_columnIndexOfBubbledUp).toInt() != 0
				val _tmpWaitingOn: Boolean = _stmt.getLong(_columnIndexOfWaitingOn).toInt() != 0
				val _tmpPreapprovedClearance: Boolean =
					_stmt.getLong(_columnIndexOfPreapprovedClearance).toInt() != 0
				val _tmpBlockedTrackers: Boolean =
					_stmt.getLong(_columnIndexOfBlockedTrackers).toInt() != 0
				val _tmpAlternativeSenderName: String?
				if (_stmt.isNull(_columnIndexOfAlternativeSenderName)) {
					_tmpAlternativeSenderName = null
				} else {
					_tmpAlternativeSenderName = _stmt.getText(_columnIndexOfAlternativeSenderName)
				}
				val _tmpBoxGroupId: Long = _stmt.getLong(_columnIndexOfBoxGroupId)
				val _tmpEntryCount: Int = _stmt.getLong(_columnIndexOfEntryCount).toInt()
				val _tmpHasAttachments: Boolean =
					_stmt.getLong(_columnIndexOfHasAttachments).toInt() != 0
				val _tmpHasCalendarInvites: Boolean =
					_stmt.getLong(_columnIndexOfHasCalendarInvites).toInt() != 0
				val _tmpId_1: Long = _stmt.getLong(_columnIndexOfId_1)
				val _tmpPostingId: Long = _stmt.getLong(_columnIndexOfPostingId)
				val _tmpBoxId_1: Long = _stmt.getLong(_columnIndexOfBoxId_1)
				val _tmpBoxType_1: String = _stmt.getText(_columnIndexOfBoxType_1)
				val _tmpName_1: String = _stmt.getText(_columnIndexOfName_1)
				val _tmpEmailAddress: String = _stmt.getText(_columnIndexOfEmailAddress)
				val _tmpAvatarUrl_1: String = _stmt.getText(_columnIndexOfAvatarUrl_1)
				val _tmpInitials: String = _stmt.getText(_columnIndexOfInitials)
				val _tmpAvatarBackgroundHexColor: String =
					_stmt.getText(_columnIndexOfAvatarBackgroundHexColor)
				val _tmpAppEditUrl: String?
				if (_stmt.isNull(_columnIndexOfAppEditUrl)) {
					_tmpAppEditUrl = null
				} else {
					_tmpAppEditUrl = _stmt.getText(_columnIndexOfAppEditUrl)
				}
				val _tmpSettingsDescription: String?
				if (_stmt.isNull(_columnIndexOfSettingsDescription)) {
					_tmpSettingsDescription = null
				} else {
					_tmpSettingsDescription = _stmt.getText(_columnIndexOfSettingsDescription)
				}
				val _tmpUpdatedAt_1: String?
				if (_stmt.isNull(_columnIndexOfUpdatedAt_1)) {
					_tmpUpdatedAt_1 = null
				} else {
					_tmpUpdatedAt_1 = _stmt.getText(_columnIndexOfUpdatedAt_1)
				}
				// A creator is built for every row, from columns read without an isNull check,
				// except for its three nullable fields.
				val _tmpCreator: PostingContact = PostingContact(
					_tmpId_1,
					_tmpPostingId,
					_tmpBoxId_1,
					_tmpBoxType_1,
					_tmpName_1,
					_tmpEmailAddress,
					_tmpAvatarUrl_1,
					_tmpInitials,
					_tmpAvatarBackgroundHexColor,
					_tmpAppEditUrl,
					_tmpSettingsDescription,
					_tmpUpdatedAt_1
				)
				val _tmpNote: Note?
				if (_stmt.isNull(_columnIndexOfId_2) && _stmt.isNull(_columnIndexOfContent)) {
					_tmpNote = null
				} else {
					val _tmpId_2: Long = _stmt.getLong(_columnIndexOfId_2)
					val _tmpContent: String?
					if (_stmt.isNull(_columnIndexOfContent)) {
						_tmpContent = null
					} else {
						_tmpContent = _stmt.getText(_columnIndexOfContent)
					}
					_tmpNote = Note(_tmpId_2, _tmpContent)
				}
				val _tmpBubbleUpSchedule: PostingBubbleUpSchedule?
				if (_stmt.isNull(_columnIndexOfBubbleUpAt) && _stmt.isNull(_columnIndexOfSurpriseMe)) {
					_tmpBubbleUpSchedule = null
				} else {
					val _tmpBubbleUpAt: String = _stmt.getText(_columnIndexOfBubbleUpAt)
					val _tmpSurpriseMe: Boolean = _stmt.getLong(_columnIndexOfSurpriseMe).toInt() != 0
					_tmpBubbleUpSchedule = PostingBubbleUpSchedule(_tmpBubbleUpAt, _tmpSurpriseMe)
				}
				val _tmpPosting: Posting = Posting(
					_tmpId,
					_tmpAccountId,
					_tmpBundled,
					_tmpName,
					_tmpSummary,
					_tmpEntryKind,
					_tmpKind,
					_tmpAppUrl,
					_tmpAppBundleUrl,
					_tmpAvatarUrl,
					_tmpUpdatedAt,
					_tmpActiveAt,
					_tmpCreatedAt,
					_tmpObservedAt,
					_tmpBoxId,
					_tmpBoxType,
					_tmpSeen,
					_tmpMuted,
					_tmpBubbledUp,
					_tmpWaitingOn,
					_tmpPreapprovedClearance,
					_tmpBlockedTrackers,
					_tmpAlternativeSenderName,
					_tmpBoxGroupId,
					_tmpEntryCount,
					_tmpHasAttachments,
					_tmpHasCalendarInvites,
					_tmpCreator,
					_tmpNote,
					_tmpBubbleUpSchedule
				)
				// Each row's related lists are read back with the same id key the first pass used.
				// A null result throws IllegalStateException through error().
				val _tmpContactsCollectionKey: Long = _stmt.getLong(_columnIndexOfId)
				val _tmpContactsCollection: List<Any>? =
					_collectionContacts.c(_tmpContactsCollectionKey)
				if (_tmpContactsCollection == null) {
					error("Required value was null.")
				}
				val _tmpProjectsCollectionKey: Long = _stmt.getLong(_columnIndexOfId)
				val _tmpProjectsCollection: List<Any>? =
					_collectionProjects.c(_tmpProjectsCollectionKey)
				if (_tmpProjectsCollection == null) {
					error("Required value was null.")
				}
				val _tmpFoldersCollectionKey: Long = _stmt.getLong(_columnIndexOfId)
				val _tmpFoldersCollection: List<Any>? =
					_collectionFolders.c(_tmpFoldersCollectionKey)
				if (_tmpFoldersCollection == null) {
					error("Required value was null.")
				}
				val _tmpExtensionsCollectionKey: Long = _stmt.getLong(_columnIndexOfId)
				val _tmpExtensionsCollection: List<Any>? =
					_collectionExtensions.c(_tmpExtensionsCollectionKey)
				if (_tmpExtensionsCollection == null) {
					error("Required value was null.")
				}
				val _tmpWorkflowsCollectionKey: Long = _stmt.getLong(_columnIndexOfId)
				val _tmpWorkflowsCollection: List<Any>? =
					_collectionWorkflows.c(_tmpWorkflowsCollectionKey)
				if (_tmpWorkflowsCollection == null) {
					error("Required value was null.")
				}
				_item_1 = PostingWithMetadata(
					_tmpPosting,
					_tmpContactsCollection,
					_tmpProjectsCollection,
					_tmpFoldersCollection,
					_tmpExtensionsCollection,
					_tmpWorkflowsCollection
				)
				_result.add(_item_1)
			}
			// Rows come back in statement order, and an empty result set gives an empty list.
			return _result
		} finally {
			_stmt.close()
		}
	}

	fun invoke(receiver0: LayoutHolder) {
		val span = receiver0.paragraphs.lineEnd(0, false)
		(this.capture1 as androidx.compose.runtime.a1_2).setValue(
			linkifyText(
				true, (this.capture0 as Sticky).body, span, this.capture4
			)
		)
		(this.capture2 as androidx.compose.runtime.a1_2).setValue(receiver0)
	}

	/**
	 * Writes one box per character of the captured range that falls inside this span. Each box is
	 * four floats (left, top, right, bottom), written from the IntRef's index. The boxes are then
	 * shifted down by the FloatRef height, and both refs are advanced.
	 */
	fun invoke(receiver0: LineSpan) {
		val array = this.capture0 as FloatArray
		// Clamps the captured range to this span. For example, span 10..30 and range 5..18 give
		// 10..18. Both ends go through offsetAt and are combined with union into the range used
		// below.
		val drawRangeStart = maxOf(
			receiver0.startIndex, TextRangeUtils.getStart(this.capture4)
		)
		val drawRangeEnd = minOf(
			receiver0.endIndex, TextRangeUtils.getEnd(this.capture4)
		)
		val startRangeRect = receiver0.offsetAt(drawRangeStart)
		val endRangeRect = receiver0.offsetAt(drawRangeEnd)
		val range = LayoutUtils.union(startRangeRect, endRangeRect)
		val startIndex: Int = (this.capture1 as Ref.IntRef).element
		val currentParagraph = receiver0.paragraph
		val currentTextLayoutWrapper = receiver0.paragraph.textLayoutWrapper
		val start = TextRangeUtils.getStart(range)
		val end = TextRangeUtils.getEnd(range)
		val textLayout = currentTextLayoutWrapper.layout
		val textLength: Int = textLayout.text.length
		// These checks bound the range by the layout text. For text length 10, start must be 0..9
		// and end must be start+1..10.
		if (start < 0) {
			Preconditions.fail("startOffset must be > 0")
		}
		if (start >= textLength) {
			Preconditions.fail("startOffset must be less than text length")
		}
		if (end <= start) {
			Preconditions.fail("endOffset must be greater than startOffset")
		}
		if (end > textLength) {
			Preconditions.fail("endOffset must be smaller or equal to text length")
		}
		val charsToProcess: Int = end - start
		// The array needs four floats per character from startIndex. For example, range 2..5 (3
		// characters) written at index 8 needs an array size of at least 20.
		if (array.size - startIndex < charsToProcess * 4) {
			Preconditions.fail(
				"array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4"
			)
		}
		var currentIndex = startIndex
		var lineForStart = textLayout.getLineForOffset(start)
		// end is exclusive, so the last line is the one holding end - 1. A range ending exactly at
		// a line's end offset therefore stays on that line.
		val lineForEnd = textLayout.getLineForOffset(end - 1)
		val charPositionCalculator =
			CharPositionCalculator(currentTextLayoutWrapper)
		// Each line clips the range to its own start and end offsets, so a range spanning two
		// lines writes its characters in line order. The break stops the loop once the last line
		// is done.
		while (lineForStart <= lineForEnd) {
			val startLineOffset = textLayout.getLineStart(lineForStart)
			val endLineOffset = currentTextLayoutWrapper.getLineEnd(lineForStart)
			val startPosition = maxOf(start, startLineOffset)
			val endPosition: Int = minOf(end, endLineOffset)
			val top = currentTextLayoutWrapper.getLineTop(lineForStart)
			val bottom = currentTextLayoutWrapper.getLineBottom(lineForStart)
			val isParagraphLtr =
				textLayout.getParagraphDirection(lineForStart) == Layout.DIR_LEFT_TO_RIGHT
			for (offset: Int in startPosition until endPosition) {
				val isCharacterRtl = textLayout.isRtlCharAt(offset)
				val left: Float
				val right: Float
				// There are four direction cases. The last flag passed to horizontalPosition is
				// true when the paragraph and character directions agree. For an RTL character the
				// edges swap: right comes from offset and left from offset + 1.
				if (isParagraphLtr && !isCharacterRtl) {
					left = charPositionCalculator.horizontalPosition(offset, false, false, true)
					right = charPositionCalculator.horizontalPosition(offset + 1, true, true, true)
				} else if (isParagraphLtr && isCharacterRtl) {
					right = charPositionCalculator.horizontalPosition(offset, false, false, false)
					left = charPositionCalculator.horizontalPosition(offset + 1, true, true, false)
				} else if (!isParagraphLtr && isCharacterRtl) {
					right = charPositionCalculator.horizontalPosition(offset, false, false, true)
					left = charPositionCalculator.horizontalPosition(offset + 1, true, true, true)
				} else {
					left = charPositionCalculator.horizontalPosition(offset, false, false, false)
					right = charPositionCalculator.horizontalPosition(offset + 1, true, true, false)
				}
				// Stores the box at the cursor and moves the cursor on by four.
				array[currentIndex] = left
				array[currentIndex + 1] = top
				array[currentIndex + 2] = right
				array[currentIndex + 3] = bottom
				currentIndex += 4
			}
			if (lineForStart == lineForEnd) {
				break
			}
			lineForStart++
		}
		// Each box takes four floats; shift its top and bottom by the height of the paragraphs above.
		val endIndex: Int = TextRangeUtils.getLength(range) * 4 + (this.capture1 as Ref.IntRef).element
		for (i: Int in (this.capture1 as Ref.IntRef).element until endIndex step 4) {
			val height = (this.capture2 as Ref.FloatRef).element
			array[i + 1] = array[i + 1] + height
			array[i + 3] = array[i + 3] + height
		}
		(this.capture1 as Ref.IntRef).element = endIndex
		// The height is accumulated only after the shift, so this paragraph's boxes use the sum of
		// the earlier heights. For example, 40 before and a paragraph height of 25 leaves 65 for
		// the next call.
		val previousHeight = (this.capture2 as Ref.FloatRef).element
		(this.capture2 as Ref.FloatRef).element = currentParagraph.height() + previousHeight
	}
}
