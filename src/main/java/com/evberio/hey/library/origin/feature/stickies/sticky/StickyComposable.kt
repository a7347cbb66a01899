/*
 * Draws stickies with Compose in two forms: an editable text field, and a read-only card.
 * StickyComposable wraps StickyContent in a clickable, height-capped Card. StickyContent bolds the
 * body's first line and styles links through linkifyText. linkifyText runs Android's Linkify over
 * a span-tracking spannable, then copies the URL spans into an AnnotatedString. Colors come from
 * LocalStickyColors. EditableStickyComposable keeps its own TextFieldValue, passes each edit
 * upward, and requests focus once.
 */
package com.evberio.hey.library.origin.feature.stickies.sticky

import android.text.style.URLSpan
import android.text.util.Linkify

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import linkinfo.LinkInfo
import linkinfo.SpanTrackingSpannableString
import app.models.Sticky
import theme.LocalStickyColors

@Composable
fun EditableStickyComposable(
    text: String,
    onTextChanged: (String) -> Unit,
    modifier: Modifier,
    placeholder: String?,
) {
    // It is remembered so that the requester the field is tagged with is the same one the
    // LaunchedEffect below asks for focus.
    val focusRequester = remember { FocusRequester() }

    // Start with the cursor placed at the end of the text
    val textFieldValue = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // This only resets when the caller's text differs from the field's text. Echoed keystrokes
    // match: typing "ab" calls onTextChanged("ab"), the parent passes back "ab", and the cursor
    // and selection stay put. Any outside change replaces the value and moves the cursor to the
    // end.
    if (textFieldValue.value.text != text) {
        textFieldValue.value = TextFieldValue(text, TextRange(text.length))
    }

    Box(modifier = modifier) {
        // The whole value, selection included, is stored locally before only the plain text is
        // reported to the caller.
        BasicTextField(
            value = textFieldValue.value,
            onValueChange = {
                textFieldValue.value = it
                onTextChanged(it.text)
            },
            modifier = Modifier.fillMaxSize().focusRequester(focusRequester),
            textStyle = MaterialTheme.typography.body1.copy(color = LocalStickyColors.current.text),
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        )

        // Placeholder shown while the sticky is empty
        if (placeholder != null && textFieldValue.value.text.isEmpty()) {
            Text(
                text = placeholder,
                modifier = Modifier.fillMaxSize().padding(start = 4.dp),
                color = LocalStickyColors.current.text.copy(alpha = 0.5f),
            )
        }
    }

    // With the key Unit, this runs once when the composable enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun StickyComposable(
    sticky: Sticky,
    onClick: (Sticky) -> Unit,
    onLongClick: (Sticky) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One color is read here so that the card background and contentColorFor use the same value.
    val backgroundColor = LocalStickyColors.current.background

    // The clicks are handled on the card itself. The maximum height of 350dp limits how tall a
    // long sticky can grow.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .heightIn(max = 350.dp)
                .combinedClickable(
                    onLongClick = { onLongClick(sticky) },
                    onClick = { onClick(sticky) },
                ),
        shape = RectangleShape,
        backgroundColor = backgroundColor,
        contentColor = contentColorFor(backgroundColor),
        elevation = 12.dp,
    ) {
        StickyContent(
            sticky = sticky,
            onClick = onClick,
            onLongClick = onLongClick,
        )
    }
}

// Bolds the first [boldLength] characters and, when [linkify] is set, underlines detected links
@OptIn(ExperimentalTextApi::class)
fun linkifyText(
    linkify: Boolean,
    text: String,
    boldLength: Int,
    linkColor: Color,
): AnnotatedString {
    // When linkify is false, this list is empty, so only the bold range gets applied.
    val links =
        if (linkify) {
            val spannable = SpanTrackingSpannableString(text)
            // This attaches URLSpans for web addresses and email addresses.
            // SpanTrackingSpannableString keeps each span with its start and end, which the filter
            // below reads back.
            Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)

            spannable.spans
                .filter { it.span is URLSpan }
                .map { LinkInfo((it.span as URLSpan).url, it.start, it.end) }
        } else {
            emptyList()
        }

    return buildAnnotatedString {
        append(text)

        // The bold range is 0 until boldLength, so callers keep boldLength within 0..text.length.
        addStyle(SpanStyle(fontWeight = FontWeight.Bold), 0, boldLength)

        // Each link gets both a style and a URL annotation over the same range, so the url can be
        // looked up later by character offset.
        links.forEach { link ->
            addStyle(
                SpanStyle(
                    color = linkColor,
                    textDecoration = TextDecoration.Underline,
                ),
                start = link.start,
                end = link.end,
            )

            addUrlAnnotation(
                UrlAnnotation(link.url),
                start = link.start,
                end = link.end,
            )
        }
    }
}

/** The sticky's text, its first line bold and its links underlined; taps go to the card around it. */
@Composable
fun StickyContent(
    sticky: Sticky,
    onClick: (Sticky) -> Unit,
    onLongClick: (Sticky) -> Unit,
) {
    val colors = LocalStickyColors.current
    // For "Buy\nmilk", indexOf gives 3, so "Buy" is bold. A body with no newline gives -1, which
    // falls back to the full length, so the whole body is bold. An empty body gives 0, so nothing
    // is bold.
    val firstLine = sticky.body.indexOf('\n').takeIf { it >= 0 } ?: sticky.body.length
    // Link detection is always turned on here, and colors.link colors the links.
    Text(
        linkifyText(true, sticky.body, firstLine, colors.link),
        Modifier.fillMaxWidth().padding(16.dp),
        color = colors.text,
        style = MaterialTheme.typography.body1,
    )
}
