/*
 * Holds many unrelated one-argument operations in one function object, with the `kind` fixed at
 * construction choosing which branch runs on each call. The SQLite branches run one prepared
 * statement on the given connection and always close it in a finally block. Those branches clear a
 * table, map rows into Clearance or Sticky lists, or count rows. The other branches test strings,
 * read user names, reset fields on state copies, format log lines, or cast and forward the
 * argument to other functions. Each branch casts its argument to the type it expects, so a wrong
 * argument type throws ClassCastException.
 */
package com.evberio.hey.library.origin.feature.boxes

import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import boxdata.Clearance
import com.evberio.hey.library.origin.feature.bridge.MainHandlerProvider
import com.evberio.heyshared.library.models.auth.User
import com.evberio.shared.feature.devtools.model.DevToolSetting.RequiredAction
import devtools.ui.LogEntry
import com.evberio.shared.library.logging.data.LogEntryFormat
import com.evberio.shared.library.trix.presentation.TrixCommandSource
import com.evberio.shared.library.trix.presentation.TrixEditorState
import com.melvinia.beacon.internal.presentation.common.widget.AgentsView
import dev.fenlario.navigation.destinations.FenlarioDestinationAnimations
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.navigation.navigator.NavigatorGraphBuilder
import dev.fenlario.navigation.navigator.NavigatorRule
import devtools.DevToolsItem
import devtools.DevToolsState
import results.ResultEvent
import app.models.Sticky
import widgets.WidgetEvent
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

// Shared function object; `kind` selects which body runs.
class BoxesDaoLambda(val kind: Int) : (Any?) -> Any? {

    /**
     * Branches run only for their side effects return Unit. Any kind outside 0–28 falls to the
     * else branch.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val connection = o as SQLiteConnection
                // With no WHERE clause, every row is removed. A single step() runs the statement,
                // and its Boolean result is ignored.
                val statement = connection.prepare("DELETE FROM boxes")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            1 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM clearances")
                val list: ArrayList<Clearance>
                try {
                    // Column indexes are looked up by name once, before the loop. A missing column
                    // throws here, and the finally block still closes the statement.
                    val accountIdIndex = getColumnIndexOrThrow(statement, "account_id")
                    val countIndex = getColumnIndexOrThrow(statement, "count")
                    val signedStreamNameIndex = getColumnIndexOrThrow(statement, "signed_stream_name")
                    list = ArrayList()
                    while (statement.step()) {
                        val accountId = statement.getLong(accountIdIndex)
                        // The value is read as a Long and narrowed with toInt(), so a value
                        // outside Int range wraps instead of failing.
                        val count = statement.getLong(countIndex).toInt()
                        val signedStreamName = statement.getText(signedStreamNameIndex)
                        // The constructor takes count, stream name and account id, which is not
                        // the order the columns are read in.
                        list.add(Clearance(count, signedStreamName, accountId))
                    }
                } finally {
                    statement.close()
                }
                // A table with no rows gives an empty list, not null.
                return list
            }
            2 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("DELETE FROM `offline_responses`")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            3 -> {
                // Returns true only for non-null text with at least one non-whitespace character:
                // null gives false, "  " gives false, " a" gives true.
                val s = o as String?
                return !(s == null || s.isBlank())
            }
            4 -> {
                // Kinds 4 and 5 have the same body and both return the user's identity name.
                val user = o as User
                return user.identity.name
            }
            5 -> {
                val user = o as User
                return user.identity.name
            }
            6 -> {
                val connection = o as SQLiteConnection
                // The rows come back sorted by position, so the list keeps that order.
                val statement = connection.prepare("SELECT * FROM stickies ORDER BY position")
                val list: ArrayList<Sticky>
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val bodyIndex = getColumnIndexOrThrow(statement, "body")
                    val positionIndex = getColumnIndexOrThrow(statement, "position")
                    list = ArrayList()
                    while (statement.step()) {
                        val id = statement.getLong(idIndex)
                        val body = statement.getText(bodyIndex)
                        val position = statement.getLong(positionIndex).toInt()
                        // The arguments go in as position, body, id.
                        list.add(Sticky(position, body, id))
                    }
                } finally {
                    statement.close()
                }
                return list
            }
            7 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("SELECT COUNT() FROM stickies")
                val count: Int
                try {
                    // COUNT() yields one row, so step() is expected to be true here. The fallback
                    // to 0 only covers a step() that returns false.
                    count = if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
                return count
            }
            8 -> {
                val connection = o as SQLiteConnection
                val statement = connection.prepare("DELETE FROM stickies")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }
            9 -> {
                // The argument is only type-checked: the cast throws if it is not a LocalDate, and
                // otherwise nothing is done.
                o as LocalDate
                return Unit
            }
            10 -> {
                o as LocalTime
                return Unit
            }
            11 -> {
                val state = o as DevToolsState
                // Returns a new state with only requiredAction reset to None.
                return state.copy(requiredAction = RequiredAction.None)
            }
            12 -> {
                val item = o as DevToolsItem
                // Returns the item's setting without changing the item.
                return item.setting
            }
            13 -> {
                val connection = o as SQLiteConnection
                // Counts every log entry. The result is narrowed to Int the same way as the
                // stickies count.
                val statement = connection.prepare("SELECT COUNT(*) FROM log_entries")
                val count: Int
                try {
                    count = if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
                return count
            }
            14 -> {
                val entry = o as LogEntry
                // The timestamp is converted to UTC before formatting. For example, level INFO,
                // tag "Sync" and message "done" produce "> <time> INFO [Sync]: done".
                return "> %s %s [%s]: %s".format(
                    entry.timestamp.atZone(ZoneId.of("UTC")).format(LogEntryFormat.timestampFormatter),
                    entry.level.name,
                    entry.tag,
                    entry.message
                )
            }
            15 -> {
                // Kinds 15 and 16 only check that the argument is a WidgetEvent, then return Unit.
                o as WidgetEvent
                return Unit
            }
            16 -> {
                o as WidgetEvent
                return Unit
            }
            17 -> {
                val state = o as TrixEditorState
                // Returns a copy with only isFocused cleared.
                return state.copy(isFocused = false)
            }
            18 -> {
                val state = o as TrixEditorState
                // Returns a copy with pendingCommand set to null.
                return state.copy(pendingCommand = null)
            }
            19 -> {
                val source = o as TrixCommandSource
                // The command comes entirely from the source's own toCommand().
                return source.toCommand()
            }
            // This branch and kinds 24 through 28 only cast the argument and return whatever the
            // called function returns.
            20 -> return AgentsView.a(o as View)
            21 -> {
                // Kinds 21, 22 and 23 type-check a String, a Boolean or a ResultEvent and then
                // return Unit.
                o as String
                return Unit
            }
            22 -> {
                o as Boolean
                return Unit
            }
            23 -> {
                o as ResultEvent
                return Unit
            }
            24 -> return FenlarioDestinationAnimations.f(o as androidx.navigation.d_2)
            25 -> return FenlarioDestinationAnimations.c(o as androidx.navigation.g0_2)
            26 -> return FenlarioWebFragmentDelegate.f(o as Boolean)
            27 -> return NavigatorGraphBuilder.c(o as androidx.navigation.h_2)
            28 -> return NavigatorRule.b(o as androidx.navigation.u0_2)
            else -> {
                // Reached by every unlisted kind, including negative values. It treats the
                // argument as a builder and registers five names on it, each paired with its own
                // MainHandlerProvider.
                val builder = o as ah.a_2
                ah.a_2.a(builder, "JsonPrimitive", dh.o_2(MainHandlerProvider(17)))
                ah.a_2.a(builder, "JsonNull", dh.o_2(MainHandlerProvider(18)))
                ah.a_2.a(builder, "JsonLiteral", dh.o_2(MainHandlerProvider(19)))
                ah.a_2.a(builder, "JsonObject", dh.o_2(MainHandlerProvider(20)))
                ah.a_2.a(builder, "JsonArray", dh.o_2(MainHandlerProvider(21)))
                return Unit
            }
        }
    }
}
