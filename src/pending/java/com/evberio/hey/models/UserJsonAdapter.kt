/*
 * Converts User objects to and from JSON objects with Moshi, mapping snake_case keys onto the User
 * properties. fromJson reads the object once, keeping each known key's value in a local and
 * skipping unknown keys. It then builds a User by calling the constructor directly, or through the
 * reflective defaults constructor cached in constructorRef when auto_responder was absent. toJson
 * writes all five keys in a fixed order. The nested adapters are fetched from the Moshi instance
 * once, when the adapter is constructed.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "contact", "account_id",
      "account_purpose_icon_url", "auto_responder")

  /**
   * A single Long adapter serves both id and account_id.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")
  private val contactAdapter: JsonAdapter<Contact> = moshi.adapter(Contact::class.java, emptySet(),
      "contact")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountPurposeIconUrl")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "autoResponder")

  /**
   * Holds the looked-up defaults constructor. It is volatile so one thread's lookup is visible to
   * others; concurrent first calls may each look it up, and whichever result is stored last is
   * kept.
   */
  @Volatile
  private var constructorRef: Constructor<User>? = null

  override fun fromJson(reader: JsonReader): User {
    var id: Long? = null
    var contact: Contact? = null
    var accountId: Long? = null
    var accountPurposeIconUrl: String? = null
    // When auto_responder is absent this false is still passed on, but the set mask bit makes the
    // defaults constructor use the property's default instead.
    var autoResponder: Boolean? = false
    // Each set bit marks a constructor parameter that still needs its default value; -1 starts
    // with all 32 bits set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once. A repeated key overwrites the earlier
        // value.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> contact = contactAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contact",
            "contact", reader)
        2 -> accountId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "account_id", reader)
        // A JSON null is accepted here, and an absent key also leaves the property null.
        3 -> accountPurposeIconUrl = nullableStringAdapter.fromJson(reader)
        4 -> {
          autoResponder = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "autoResponder", "auto_responder", reader)
          // 0x10 is 1 shl 4, the bit for autoResponder, which is constructor parameter index 4.
          // Clearing it records that a value was read.
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffef is -1 with only bit 4 cleared, so this branch runs only when auto_responder was
    // read. In both branches an absent required key throws missingProperty.
    return if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      User(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          contact = contact ?: throw Util.missingProperty("contact", "contact", reader),
          accountId = accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
          accountPurposeIconUrl = accountPurposeIconUrl,
          autoResponder = autoResponder!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<User> = this.constructorRef ?: User::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Contact::class.java, Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default, and the trailing null fills
      // the marker parameter.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          contact ?: throw Util.missingProperty("contact", "contact", reader),
          accountId ?: throw Util.missingProperty("accountId", "account_id", reader),
          accountPurposeIconUrl,
          autoResponder,
          mask0,
          null
      )
    }
  }

  /**
   * Null input is rejected; wrapping the adapter with nullSafe() handles null before this method
   * is reached.
   */
  override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("contact")
    contactAdapter.toJson(writer, value.contact)
    writer.name("account_id")
    longAdapter.toJson(writer, value.accountId)
    writer.name("account_purpose_icon_url")
    nullableStringAdapter.toJson(writer, value.accountPurposeIconUrl)
    writer.name("auto_responder")
    booleanAdapter.toJson(writer, value.autoResponder)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(User)"
}
