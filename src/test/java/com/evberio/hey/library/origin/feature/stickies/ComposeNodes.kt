package com.evberio.hey.library.origin.feature.stickies

import android.app.Activity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import testing.views

/** The semantics nodes, merged unless [mergingEnabled] is false, of the compose views that [activity]'s window shows. */
fun composeNodes(activity: Activity, mergingEnabled: Boolean = true): List<SemanticsNode> =
    views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled) }

/** The first node that shows [text] or is described by it, or null. */
fun composeNode(activity: Activity, text: String, mergingEnabled: Boolean = true): SemanticsNode? = composeNodes(activity, mergingEnabled).firstOrNull { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        node.config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)
}
