/*
 * Drives the bridge components that show dialogs, pickers and a snackbar, or start printing, by
 * sending component, event and JSON messages from a server page through BridgePage. Each test
 * sends a message and finds what it produced: a DialogFragment in the fragment manager, the latest
 * platform dialog, a snackbar view or a recorded print job. It then acts on that UI and checks the
 * page's reply through lastReplyMessage or lastReply. Messages that lack a required field are sent
 * first in most tests to show that they produce nothing.
 */
package com.evberio.hey.library.origin.feature.bridge.bridgedialogs

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evberio.heyshared.library.bridgecomponents.pickers.DatePickerCompatDialog
import com.evberio.heyshared.library.bridgecomponents.pickers.DatePickerUiState
import com.evberio.heyshared.library.bridgecomponents.pickers.SelectableDateRange
import com.evberio.heyshared.library.bridgecomponents.pickers.TimePickerCompatDialog
import com.evberio.heyshared.library.bridgecomponents.pickers.TimePickerUiState
import com.evberio.heyshared.library.models.calendar.CalendarColor
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.TimeFormat
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonObject
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import mailserver.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDialog
import session.IdentitySwitcher
import testing.BridgePage
import testing.views
import testing.waitUntil
import com.google.android.material.R as MaterialR

/** The bridge components that show dialogs, pickers and messages, or print, driven by a server page in the running app. */
@RunWith(RobolectricTestRunner::class)
class BridgeDialogsTest {
    private val server = MailServer().start()
    private val user = server.addUser("ada@example.com", "right horse", "Ada")
    /**
     * The page is created on first access. tearDown accesses it too, so the date-range test, which
     * never touches the page, still has one created and closed.
     */
    private val page by lazy { BridgePage(server, user, "/feedbox") }

    @After
    fun tearDown() = page.close()

    /**
     * Reads the data object of the page's latest reply. The !! fails the test if no reply has
     * arrived.
     */
    private fun replyData(): JsonObject = page.lastReplyMessage()!!["data"].asJsonObject

    /**
     * Takes the last fragment of type T and returns it only while its dialog is showing, so a
     * dismissed picker that is still in the manager counts as none.
     */
    private inline fun <reified T : DialogFragment> shownDialog(): T? =
        page.fragment.parentFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.dialog?.isShowing == true }

    /** Taps the picker's Compose button that reads [label], as a user's tap does. */
    private fun tap(picker: DialogFragment, label: String) {
        // Flattens the semantics tree depth-first, with each parent before its children.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        // single() fails unless the picker's view tree holds exactly one Compose root.
        val root = views(picker.requireView()).filterIsInstance<RootForTest>().single()
        // Picks the first node whose text includes label and that has a click action, then invokes
        // that action directly instead of dispatching a touch.
        nodes(root.semanticsOwner.rootSemanticsNode)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true && SemanticsActions.OnClick in node.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the work queued by the click run before the caller checks the reply or the dialog.
        page.idle()
    }

    @Test
    fun aCustomDialogShowsThePagesButtonsAndATapAnswersWithTheButtonsIndex() {
        // Without buttons the message is not the dialog's: nothing shows.
        assertEquals("", page.send("custom-dialog", "display", """{"title":"Delete?"}"""))
        // The reply is empty and no dialog was created at all.
        assertNull(ShadowDialog.getLatestDialog())

        // choose shows the dialog, clicks the button that reads [button], checks that the dialog
        // closed and returns the selectedIndex from the reply.
        fun choose(data: String, button: String): Int {
            page.send("custom-dialog", "display", data)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            views(dialog.window!!.decorView).filterIsInstance<MaterialButton>().first { it.text == button }.performClick()
            page.idle()
            assertFalse(dialog.isShowing)
            // The answer is the button's own index field, not its position: the one-button dialog
            // below answers 7.
            return replyData()["selectedIndex"].asInt
        }
        val buttons = """[{"title":"Delete","style":"primary","index":0},{"title":"Keep","style":"negative","index":1},{"title":"Later","style":"plain","index":2}]"""
        // Later is the third button and carries index 2.
        assertEquals(2, choose("""{"title":"Delete?","subtitle":"It goes to the trash.","buttons":$buttons}""", "Later"))
        // The latest dialog is still the one just closed, and its views keep their texts.
        val texts = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), texts.containsAll(listOf("Delete?", "It goes to the trash.", "Delete", "Keep", "Later")))
        assertEquals(7, choose("""{"title":"Saved","buttons":[{"title":"OK","style":"primary","index":7}]}""", "OK"))

        // Cancelling the dialog (back, or a tap outside) answers nothing.
        page.send("custom-dialog", "display", """{"title":"Delete?","buttons":$buttons}""")
        // cancel() closes the dialog without any button's click running.
        ShadowDialog.getLatestDialog().cancel()
        page.idle()
        assertEquals("", page.lastReply)
    }

    @Test
    fun aDatePickerOpensOnThePagesDateAndItsPickAnswersThePage() {
        // Without a default date the message is not the picker's.
        page.send("date-picker", "display", """{"title":"Remind me"}""")
        assertNull(shownDialog<DatePickerCompatDialog>())

        page.send("date-picker", "display",
            """{"title":"Remind me","color":"red","defaultDate":"2026-03-14","dateRangeFrom":"2026-03-01","dateRangeTo":"2026-04-30"}""")
        var picker = shownDialog<DatePickerCompatDialog>()!!
        // The state carries the title, red mapped to CalendarColor.Red, the default date and both
        // range ends parsed from the ISO strings.
        assertEquals(DatePickerUiState("Remind me", CalendarColor.Red, LocalDate.of(2026, 3, 14), LocalDate.of(2026, 3, 1), LocalDate.of(2026, 4, 30)), picker.uiState)
        // onConfirm is called directly with another date, and the page is answered with that date
        // in ISO form.
        picker.onConfirm(LocalDate.of(2026, 3, 20))
        page.idle()
        assertEquals("2026-03-20", replyData()["selectedDate"].asString)
        picker.dismiss()

        page.send("date-picker", "display", """{"title":"Snooze until","defaultDate":"2027-01-02"}""")
        picker = shownDialog<DatePickerCompatDialog>()!!
        // Without a color the state falls back to blue, and without range ends both bounds are
        // null.
        assertEquals(DatePickerUiState("Snooze until", CalendarColor.Blue, LocalDate.of(2027, 1, 2), null, null), picker.uiState)
        // OK picks the date that the picker opened on, and closes it.
        tap(picker, "OK")
        assertEquals("2027-01-02", replyData()["selectedDate"].asString)
        assertNull(shownDialog<DatePickerCompatDialog>())

        // Cancel closes the picker and answers nothing.
        page.send("date-picker", "display", """{"title":"Remind me","defaultDate":"2026-03-14"}""")
        tap(shownDialog<DatePickerCompatDialog>()!!, "Cancel")
        assertNull(shownDialog<DatePickerCompatDialog>())
        assertEquals("", page.lastReply)
    }

    @Test
    fun thePickersDatesAreThoseOfThePagesRangeBothEndsIncluded() {
        // Converts a date to UTC midnight in epoch millis, the form that isSelectableDate takes.
        fun millis(date: LocalDate) = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
        val state = DatePickerUiState("Remind me", CalendarColor.Blue, LocalDate.of(2026, 3, 14), LocalDate.of(2026, 3, 1), LocalDate.of(2026, 4, 30))
        val range = SelectableDateRange(state, 2026..2026)
        // The dates checked are the day before the start, the start, the end and the day after the
        // end, which shows both ends are included.
        assertEquals(listOf(false, true, true, false),
            listOf(LocalDate.of(2026, 2, 28), LocalDate.of(2026, 3, 1), LocalDate.of(2026, 4, 30), LocalDate.of(2026, 5, 1))
                .map { range.isSelectableDate(millis(it)) })
        // Of the years checked, only 2026 is selectable, the single year in the range passed.
        assertEquals(listOf(false, true, false), listOf(2025, 2026, 2027).map { range.isSelectableYear(it) })
        // Without bounds every date is selectable.
        assertTrue(SelectableDateRange(state.copy(dateRangeFrom = null, dateRangeTo = null), 1900..2100).isSelectableDate(millis(LocalDate.of(1990, 1, 1))))
    }

    @Test
    fun aTimePickerOpensOnThePagesTimeAndItsPickAnswersThePageInHoursAndMinutes() {
        // Without a default minute the message is not the picker's.
        page.send("time-picker", "display", """{"title":"At","defaultHour":9}""")
        assertNull(shownDialog<TimePickerCompatDialog>())

        page.send("time-picker", "display", """{"title":"At","defaultHour":9,"defaultMinute":30}""")
        var picker = shownDialog<TimePickerCompatDialog>()!!
        // The signed-in identity keeps the 12-hour clock.
        assertEquals(TimePickerUiState("At", CalendarColor.Blue, LocalTime.of(9, 30), false), picker.uiState)
        // 14:05 answers the page as hour 14 and minute 5, not as a 12-hour time.
        picker.onConfirm(LocalTime.of(14, 5))
        page.idle()
        assertEquals(listOf(14, 5), replyData().let { listOf(it["selectedHour"].asInt, it["selectedMinute"].asInt) })
        picker.dismiss()

        page.send("time-picker", "display", """{"title":"Starts","color":"teal","defaultHour":23,"defaultMinute":45}""")
        picker = shownDialog<TimePickerCompatDialog>()!!
        // The picker opens on the sent hour and minute, and teal maps to CalendarColor.Teal.
        assertEquals(LocalTime.of(23, 45), picker.uiState.defaultTime)
        assertEquals(CalendarColor.Teal, picker.uiState.calendarColor)
        tap(picker, "OK")
        assertEquals(listOf(23, 45), replyData().let { listOf(it["selectedHour"].asInt, it["selectedMinute"].asInt) })

        // With the identity's 24-hour clock, so is the picker.
        val session = GlobalContext.get().get<IdentitySwitcher>() as SessionStore
        // The session must hold an identity before it can be copied below.
        waitUntil(10_000, "the identity") { session.identity != null }
        // Replaces the identity with a copy that prefers 24-hour time. The next picker reads this
        // preference.
        session.identity = session.identity!!.copy(timeFormatPrefs = TimeFormat.Hours24)
        page.send("time-picker", "display", """{"title":"At","defaultHour":9,"defaultMinute":30}""")
        assertTrue(shownDialog<TimePickerCompatDialog>()!!.uiState.is24HourFormat)
    }

    @Test
    fun aFlashMessageShowsThePagesTitleInASnackbar() {
        // Finds the last shown view with the snackbar's text id in the activity's window and
        // returns its text, or null when none is shown.
        fun shown() = views(page.controller.get().window.decorView)
            .lastOrNull { it.id == MaterialR.id.snackbar_text && it.isShown }?.let { (it as TextView).text.toString() }
        // Without a title the message is not the component's.
        page.send("flash-message", "connect", "{}")
        assertNull(shown())
        try {
            page.send("flash-message", "connect", """{"title":"Moved to Reply Later"}""")
            assertEquals("Moved to Reply Later", shown())
            // A second message replaces the shown text, because shown() picks the last visible
            // snackbar text.
            page.send("flash-message", "connect", """{"title":"Sent"}""")
            assertEquals("Sent", shown())
        } finally {
            // The snackbar's manager outlives the test: its time runs out here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        }
    }

    @Test
    fun aPrintMessageStartsAPrintJobOfThePageUnderItsTitle() {
        val jobs = mutableListOf<String>()
        // Android's print service: it records the job that the app's PrintManager hands it.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Class.forName("android.print.IPrintManager"))) { _, method, args ->
            if (method.name == "print") jobs += args[0] as String
            null
        }
        // Builds a PrintManager through its hidden four-argument constructor, with the activity
        // and the proxy service.
        val manager = PrintManager::class.java.declaredConstructors.first { it.parameterCount == 4 }
            .apply { isAccessible = true }.newInstance(page.controller.get(), service, 0, 0)
        // Registering it on the activity's base context makes getSystemService(PRINT_SERVICE)
        // return this manager.
        Shadow.extract<ShadowContextImpl>(page.controller.get().baseContext).setSystemService(Context.PRINT_SERVICE, manager)
        // Robolectric's web view has no engine to lay out a document: this one gives the page's.
        val engineField = WebView::class.java.getDeclaredField("mProvider").apply { isAccessible = true }
        val engine = engineField.get(page.webView)
        // This adapter's layout and write do nothing, since only the job names are checked.
        val document = object : PrintDocumentAdapter() {
            override fun onLayout(old: PrintAttributes?, new: PrintAttributes?, cancel: CancellationSignal?, callback: LayoutResultCallback?, extras: Bundle?) {}
            override fun onWrite(pages: Array<out PageRange>?, file: ParcelFileDescriptor?, cancel: CancellationSignal?, callback: WriteResultCallback?) {}
        }
        // The proxy returns the empty adapter for createPrintDocumentAdapter and forwards every
        // other call to the saved engine. orEmpty covers calls without arguments, where args is
        // null.
        engineField.set(page.webView, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Class.forName("android.webkit.WebViewProvider"))) { _, method, args ->
            if (method.name == "createPrintDocumentAdapter") document else method.invoke(engine, *args.orEmpty())
        })

        // An event the component doesn't know prints nothing.
        page.send("print", "preview", """{"title":"Receipt"}""")
        // The preview event started no job.
        assertEquals(emptyList<String>(), jobs)
        page.send("print", "print", """{"title":"Receipt"}""")
        page.send("print", "print", "{}")
        // One job is recorded for the titled message and one for the message without a title.
        assertEquals(2, jobs.size)
        assertEquals("Receipt", jobs[0])
        // A page without a title prints under the app's own name for an email.
        assertTrue(jobs[1], jobs[1].endsWith(" email"))
    }
}
