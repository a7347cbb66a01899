/*
 * Checks that the spannable records each span it is given together with its start and end, and
 * forgets a span once it is removed.
 */
package linkinfo

import android.text.style.URLSpan
import android.text.util.Linkify
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpanTrackingSpannableStringTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun linkifyRecordsEachLinkWithItsOffsetsAndRemovalDropsIt() {
        val text = SpanTrackingSpannableString("see https://a.example/p or mail me@b.example")
        // Linkify sets URL spans on the text directly, so the recorded list is filled by Linkify's
        // own calls.
        Linkify.addLinks(text, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        val links = text.spans.filter { it.span is URLSpan }
            .map { LinkInfo((it.span as URLSpan).url, it.start, it.end) }
        assertEquals(listOf(LinkInfo("https://a.example/p", 4, 23), LinkInfo("mailto:me@b.example", 32, 44)), links)

        // Removing the first recorded span leaves one of the two.
        text.removeSpan(text.spans.first().span)
        assertEquals(1, text.spans.size)
    }
}
