/*
 * Converts MessageData to and from JSON, mapping the property scheduleButton to the key "schedule"
 * and the two optional buttons to "send" and "unschedule". fromJson collects each field into a
 * local and records in a bit mask which defaulted fields were present. It then calls either the
 * primary constructor or, when a defaulted field is absent, the synthetic defaults constructor
 * found by reflection and cached. toJson writes the seven fields in a fixed order.
 */
package com.evberio.hey.feature.bridge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SendLaterComponent_MessageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendLaterComponent.MessageData>() {
  /**
   * Each name's position in this list is the case number that selectName returns in fromJson, so
   * reordering the list would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "dates",
      "times", "schedule", "send", "unschedule")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val listOfOptionAdapter: JsonAdapter<List<SendLaterComponent.Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SendLaterComponent.Option::class.java), emptySet(), "dates")

  private val buttonAdapter: JsonAdapter<SendLaterComponent.Button> =
      moshi.adapter(SendLaterComponent.Button::class.java, emptySet(), "scheduleButton")

  /**
   * This is the same Button type as buttonAdapter, but its null results are stored as they are,
   * whereas a null from buttonAdapter throws.
   */
  private val nullableButtonAdapter: JsonAdapter<SendLaterComponent.Button?> =
      moshi.adapter(SendLaterComponent.Button::class.java, emptySet(), "sendButton")

  @Volatile
  private var constructorRef: Constructor<SendLaterComponent.MessageData>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("SendLaterComponent.MessageData").append(')') }

  public override fun fromJson(reader: JsonReader): SendLaterComponent.MessageData {
    var title: String? = null
    var description: String? = null
    var dates: List<SendLaterComponent.Option>? = null
    var times: List<SendLaterComponent.Option>? = null
    var scheduleButton: SendLaterComponent.Button? = null
    var sendButton: SendLaterComponent.Button? = null
    var unscheduleButton: SendLaterComponent.Button? = null
    // Every bit starts set. Bit 5 stands for sendButton and bit 6 for unscheduleButton, matching
    // their parameter positions, and a bit is cleared when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        2 -> dates = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dates",
            "dates", reader)
        3 -> times = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("times",
            "times", reader)
        4 -> scheduleButton = buttonAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("scheduleButton", "schedule", reader)
        5 -> {
          sendButton = nullableButtonAdapter.fromJson(reader)
          // Clearing bit 5 (0x20) marks sendButton as supplied, even when its JSON value was null.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          unscheduleButton = nullableButtonAdapter.fromJson(reader)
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
    // With both optional keys present, -1 with 0x20 and 0x40 cleared gives 0xffffff9f, so the
    // direct constructor runs. If either key is missing, its bit stays set and the reflective path
    // is taken.
    if (mask0 == 0xffffff9f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SendLaterComponent.MessageData(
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
    }
    // Reflectively invoke the synthetic defaults constructor, which substitutes absent parameters
    // with 'null' primitives so that they can be bound to default parameter values
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SendLaterComponent.MessageData> = this.constructorRef ?:
        SendLaterComponent.MessageData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, List::class.java, SendLaterComponent.Button::class.java,
        SendLaterComponent.Button::class.java, SendLaterComponent.Button::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the synthetic constructor which parameters to replace with their declared
    // defaults (null for an absent button), and the trailing null fills the marker parameter.
    // Required fields throw as missing on either path.
    return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
        description ?: throw Util.missingProperty("description", "description", reader),
        dates ?: throw Util.missingProperty("dates", "dates", reader),
        times ?: throw Util.missingProperty("times", "times", reader),
        scheduleButton ?: throw Util.missingProperty("scheduleButton", "schedule", reader),
        sendButton,
        unscheduleButton,
        mask0,
        null
    )
  }

  /**
   * Writes each property under the same key that fromJson reads it from, so scheduleButton goes
   * out as "schedule".
   */
  public override fun toJson(writer: JsonWriter, value_: SendLaterComponent.MessageData?) {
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
    writer.name("schedule")
    buttonAdapter.toJson(writer, value_.scheduleButton)
    writer.name("send")
    nullableButtonAdapter.toJson(writer, value_.sendButton)
    writer.name("unschedule")
    nullableButtonAdapter.toJson(writer, value_.unscheduleButton)
    writer.endObject()
  }
}
