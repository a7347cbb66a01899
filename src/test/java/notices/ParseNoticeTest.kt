/*
 * Checks how a location's query becomes a notice. The "notice" parameter gives the text, "undo" or
 * "navigate" gives the action, and "timeout" gives seconds. A location with no usable text gives
 * null.
 */
package notices

import android.net.Uri
import com.evberio.hey.library.origin.base.NavigateAction
import com.evberio.hey.library.origin.base.Notice
import com.evberio.hey.library.origin.base.UndoAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParseNoticeTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * `Uri.parse` does not check the string, so each case reaches `parseNotice` as written.
     */
    private fun parse(location: String) = parseNotice(Uri.parse(location))

    @Test
    fun theQueryGivesTheTextTheActionAndTheTimeout() {
        // The "+" signs decode to spaces, `%2F` decodes to "/", and the timeout "5" becomes 5.
        assertEquals(
            Notice("Moved to Trash", UndoAction("/postings/7/undo"), 5),
            parse("https://mail.test/imbox?notice=Moved+to+Trash&undo=%2Fpostings%2F7%2Fundo&timeout=5"),
        )
        // A timeout that is not a number, such as "soon", gives a null timeout while the notice
        // survives.
        assertEquals(
            Notice("Sent", NavigateAction("/topics/3"), null),
            parse("https://mail.test/imbox?notice=Sent&navigate=/topics/3&timeout=soon"),
        )
        // Undo wins over navigate.
        assertEquals(UndoAction("/u"), parse("https://mail.test/?notice=Done&navigate=/n&undo=/u")?.type)
        // An empty undo value gives no action at all, not an undo with an empty path.
        assertEquals(Notice("Saved", null, null), parse("https://mail.test/?notice=Saved&undo="))
    }

    @Test
    fun aLocationWithoutTextIsNoNotice() {
        assertNull(parse("https://mail.test/imbox?undo=/postings/7/undo"))
        // "+" decodes to a single space, and text of only whitespace counts as no text.
        assertNull(parse("https://mail.test/imbox?notice=+"))
        // A mailto location gives null even though it carries notice text.
        assertNull(parse("mailto:ada@example.com?notice=Hi"))
    }
}
