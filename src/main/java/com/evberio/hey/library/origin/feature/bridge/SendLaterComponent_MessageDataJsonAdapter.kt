/*
 * Converts SendLaterMessageData to and from a JSON object whose keys "schedule", "send" and
 * "unschedule" map to the scheduleButton, sendButton and unscheduleButton properties. Strings,
 * Option lists and Buttons are each handed to a Moshi-supplied adapter. While reading, a bit mask
 * records which of the two nullable buttons appeared, and that mask decides whether the plain
 * constructor or a reflectively found defaults constructor builds the result. Writing names all
 * seven keys in a fixed order.
 */
package com.evberio.hey.library.origin.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SendLaterComponent_MessageDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SendLaterMessageData>() {
  /**
   * selectName returns the key's position in this list, which the when cases below use: 4 is
   * "schedule", 5 "send" and 6 "unschedule".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "dates",
      "times", "schedule", "send", "unschedule")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfOptionAdapter: JsonAdapter<List<Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Option::class.java), emptySet(),
      "dates")

  private val buttonAdapter: JsonAdapter<Button> =
      moshi.adapter(Button::class.java, emptySet(), "scheduleButton")

  /**
   * Same Button type as buttonAdapter but lets JSON null through; it is used for the two optional
   * buttons.
   */
  private val nullableButtonAdapter: JsonAdapter<Button?> =
      moshi.adapter(Button::class.java, emptySet(), "sendButton")

  /**
   * Caches the reflective constructor lookup; if two threads race, each looks it up and stores an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SendLaterMessageData>? = null

  public override fun fromJson(reader: JsonReader): SendLaterMessageData {
    var title: String? = null
    var description: String? = null
    var dates: List<Option>? = null
    var times: List<Option>? = null
    var scheduleButton: Button? = null
    var sendButton: Button? = null
    var unscheduleButton: Button? = null
    // Bits of the parameters that were read and so do not take their defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        2 -> dates = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dates",
            "dates", reader)
        3 -> times = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times",
            "times", reader)
        4 -> scheduleButton = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scheduleButton",
            "schedule", reader)
        5 -> {
          sendButton = nullableButtonAdapter.fromJson(reader)
          // Clears bit 5 (0x20), the position of sendButton among the constructor parameters; an
          // explicit JSON null also clears it, so null is kept instead of the default.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          unscheduleButton = nullableButtonAdapter.fromJson(reader)
          // Clears bit 6 (0x40) for unscheduleButton in the same way.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff9f is -1 with bits 5 and 6 cleared, so this holds only when both "send" and
    // "unschedule" were present. Example: with only "send" read, mask0 is 0xffffffdf and bit 6 is
    // still set, so the else branch runs and passes the mask, and unscheduleButton takes its
    // declared default.
    if (mask0 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SendLaterMessageData(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          dates = dates ?: throw Util.missingProperty("dates", "dates", reader),
          times = times ?: throw Util.missingProperty("times", "times", reader),
          scheduleButton = scheduleButton ?: throw Util.missingProperty("scheduleButton",
              "schedule", reader),
          sendButton = sendButton,
          unscheduleButton = unscheduleButton
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SendLaterMessageData> = this.constructorRef
          ?: SendLaterMessageData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, List::class.java,
          Button::class.java, Button::class.java,
          Button::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the constructor's order, then the mask and a null marker; required fields
      // are still checked for absence before the call.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          dates ?: throw Util.missingProperty("dates", "dates", reader),
          times ?: throw Util.missingProperty("times", "times", reader),
          scheduleButton ?: throw Util.missingProperty("scheduleButton", "schedule", reader),
          sendButton,
          unscheduleButton,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SendLaterMessageData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("dates")
    listOfOptionAdapter.toJson(writer, value_.dates)
    writer.name("times")
    listOfOptionAdapter.toJson(writer, value_.times)
    // Keys are written with the same spelling the reader accepts, so output read back maps to the
    // same properties.
    writer.name("schedule")
    buttonAdapter.toJson(writer, value_.scheduleButton)
    writer.name("send")
    nullableButtonAdapter.toJson(writer, value_.sendButton)
    writer.name("unschedule")
    nullableButtonAdapter.toJson(writer, value_.unscheduleButton)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SendLaterMessageData").append(')') } }
