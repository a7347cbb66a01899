/*
 * Gives the kind 2 and fallback branches of ItemDiffCallback's three comparisons. Kind 2 compares
 * ArticleItem values, and other kinds compare conversation n_2 values, using per-subtype rules to
 * decide identity.
 */
package app.conversations

import com.melvinia.beacon.internal.presentation.ui.article.ArticleItem
import com.melvinia.beacon.internal.presentation.ui.article.x_2
import com.melvinia.beacon.internal.presentation.ui.conversation.l_2
import com.melvinia.beacon.internal.presentation.ui.conversation.m_2

    // areContentsTheSame
            2 -> {
                // Contents match when the two values are equal by equals.
                return oldItem as ArticleItem == newItem as ArticleItem;
            }
            else -> {
                return  oldItem as com.melvinia.beacon.internal.presentation.ui.conversation.n_2 ==  newItem as com.melvinia.beacon.internal.presentation.ui.conversation.n_2
            }

    // areItemsTheSame
            2 -> {
                val o = oldItem as ArticleItem
                val n = newItem as ArticleItem
                // Two articles are the same row when their id() values match, even if other fields
                // differ.
                return o.id() == n.id()
            }
            else -> {
                return when (val old = oldItem as com.melvinia.beacon.internal.presentation.ui.conversation.n_2) {
                    is l_2 -> {
                        // Any two l_2 values count as the same row, whatever their content.
                        newItem is l_2
                    }
                    is m_2 -> {
                        val other = newItem as? m_2
                        // An m_2 matches only another m_2 with an equal a.a; any other new type
                        // gives false.
                        if (other != null) old.a.a == other.a.a else false
                    }
                }
            }

    // getChangePayload
            // Only when both items are article n_2 and c() changed is a payload x_2 returned,
            // allowing a partial rebind; null means a full rebind.
            2 -> {
                val oldFeedback = oldItem as? com.melvinia.beacon.internal.presentation.ui.article.n_2
                val newFeedback = newItem as? com.melvinia.beacon.internal.presentation.ui.article.n_2

                if (oldFeedback == null || newFeedback == null) {
                    null
                } else {
                    if (oldFeedback.c() != newFeedback.c()) {
                        // The payload carries the new value of c().
                        x_2(newFeedback.c())
                    } else {
                        null
                    }
                }
            }
