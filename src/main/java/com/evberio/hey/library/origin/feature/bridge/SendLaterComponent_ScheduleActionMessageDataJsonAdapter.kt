/*
 * Converts a ScheduleActionMessageData to and from JSON, and the two index keys share one Int
 * adapter. fromJson accepts keys in any order and skips unknown ones. It treats both indices as
 * required, while action has a default. Bit 0 of mask0 records whether action was read, and it
 * chooses between the primary constructor and a defaults constructor found by reflection and
 * cached in constructorRef.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.internal.Util as MoshiUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

public class SendLaterComponent_ScheduleActionMessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScheduleActionMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "dateSelectedIndex",
      "timeSelectedIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "dateSelectedIndex")

  @Volatile
  private var constructorRef: Constructor<ScheduleActionMessageData>? = null

  public override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("ScheduleActionMessageData")
      append(')') }

  public override fun fromJson(reader: JsonReader):
      ScheduleActionMessageData {
    var action: String? = null
    var dateSelectedIndex: Int? = null
    var timeSelectedIndex: Int? = null
    // Only bit 0 is ever cleared, and only when action is read. The two indices have no default,
    // so they are checked for null instead of being tracked here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          action = stringAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("action", "action",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A repeated key overwrites the earlier value, so the last occurrence wins. An explicit
        // JSON null throws instead of being stored.
        1 -> dateSelectedIndex = intAdapter.fromJson(reader)
            ?: throw MoshiUtil.unexpectedNull("dateSelectedIndex", "dateSelectedIndex", reader)
        2 -> timeSelectedIndex = intAdapter.fromJson(reader)
            ?: throw MoshiUtil.unexpectedNull("timeSelectedIndex", "timeSelectedIndex", reader)
      }
    }
    reader.endObject()
    // A missing index throws on either branch. Example:
    // {"dateSelectedIndex":1,"timeSelectedIndex":3} leaves mask0 at -1, so the else branch passes
    // a null action with bit 0 set, and the constructor supplies action's default.
    if (mask0 == 0xfffffffe.toInt()) {
      return ScheduleActionMessageData(
        action = action as String,
        dateSelectedIndex = dateSelectedIndex ?: throw
            MoshiUtil.missingProperty("dateSelectedIndex", "dateSelectedIndex", reader),
        timeSelectedIndex = timeSelectedIndex ?: throw
            MoshiUtil.missingProperty("timeSelectedIndex", "timeSelectedIndex", reader)
      )
    } else {
      // The lookup signature is the three properties followed by an Int mask and the marker type.
      // It is stored after the first defaulted read, and @Volatile makes the stored reference
      // visible to other threads.
      val localConstructor: Constructor<ScheduleActionMessageData>? =
          this.constructorRef ?: @Suppress("UNCHECKED_CAST")
          (ScheduleActionMessageData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it })
      val result = localConstructor!!.newInstance(
          action,
          dateSelectedIndex ?: throw
              MoshiUtil.missingProperty("dateSelectedIndex", "dateSelectedIndex", reader),
          timeSelectedIndex ?: throw
              MoshiUtil.missingProperty("timeSelectedIndex", "timeSelectedIndex", reader),
          mask0,
          null)
      return result
    }
  }

  public override fun toJson(writer: JsonWriter,
      value_: ScheduleActionMessageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("dateSelectedIndex")
    intAdapter.toJson(writer, value_.dateSelectedIndex)
    writer.name("timeSelectedIndex")
    intAdapter.toJson(writer, value_.timeSelectedIndex)
    writer.endObject()
  }
}
