/*
 * Converts ApiContact to and from a JSON object with ten keys. The first six keys are required and
 * non-null. Postings, app_edit_url, contact_settings_description and updated_at map to constructor
 * parameters with defaults, and each one read clears its own bit in mask0. After the object
 * closes, fromJson calls the plain constructor when all four were present; otherwise it passes the
 * mask to the reflective defaults constructor that constructorRef caches. toJson writes the ten
 * keys in options order.
 */
package com.evberio.hey.models.api

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiContactJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiContact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "email_address",
      "avatar_url", "initials", "avatar_background_color", "postings", "app_edit_url",
      "contact_settings_description", "updated_at")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
  /**
   * Decodes the postings array by delegating each element to Moshi's adapter for ApiPosting.
   */
  private val listOfApiPostingAdapter: JsonAdapter<List<ApiPosting>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiPosting::class.java),
      emptySet(), "bundledPostings")
  /**
   * Used for the three keys whose values may be JSON null and are then stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "editBundleSettingsUrl")

  /**
   * Filled on the first decode that lacks any defaulted key. Its parameter list is the ten
   * property types plus the int mask and the marker.
   */
  @Volatile
  private var constructorRef: Constructor<ApiContact>? = null

  override fun fromJson(reader: JsonReader): ApiContact {
    // All bits are set at the start. Bits 6 to 9 stand for postings, app_edit_url,
    // contact_settings_description and updated_at, and a bit still set asks the constructor for
    // that parameter's default.
    var mask0 = -1
    var id: Long? = null
    var name: String? = null
    var emailAddress: String? = null
    var avatarUrl: String? = null
    var initials: String? = null
    var avatarBackgroundHexColor: String? = null
    var bundledPostings: List<ApiPosting>? = null
    var editBundleSettingsUrl: String? = null
    var bundleSettingsDescription: String? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        2 -> {
          emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress",
              "email_address", reader)
        }
        3 -> {
          avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
              "avatar_url", reader)
        }
        4 -> {
          initials = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initials",
              "initials", reader)
        }
        5 -> {
          avatarBackgroundHexColor = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("avatarBackgroundHexColor", "avatar_background_color",
              reader)
        }
        6 -> {
          // Postings may be absent but not null: a JSON null throws here, while absence leaves bit
          // 6 set so the default is used.
          bundledPostings = listOfApiPostingAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("bundledPostings", "postings", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // Unlike postings, an explicit null is kept and still clears the bit, so the default is
          // not applied.
          editBundleSettingsUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          bundleSettingsDescription = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing 0x40, 0x80, 0x100 and 0x200 from -1 leaves 0xfffffc3f, so equality means all four
    // defaulted keys were read; that is also why the cast of bundledPostings holds. For example,
    // with only postings and updated_at present the mask is 0xfffffdbf. Bits 7 and 8 remain set,
    // and the reflective branch fills app_edit_url and contact_settings_description with defaults.
    return if (mask0 == 0xfffffc3f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ApiContact(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          emailAddress = emailAddress ?: throw Util.missingProperty("emailAddress", "email_address",
              reader),
          avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
          initials = initials ?: throw Util.missingProperty("initials", "initials", reader),
          avatarBackgroundHexColor = avatarBackgroundHexColor ?:
              throw Util.missingProperty("avatarBackgroundHexColor", "avatar_background_color",
              reader),
          bundledPostings = bundledPostings as List<ApiPosting>,
          editBundleSettingsUrl = editBundleSettingsUrl,
          bundleSettingsDescription = bundleSettingsDescription,
          updatedAt = updatedAt
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ApiContact::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, List::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required values are checked here as in the direct branch. Defaulted ones are passed even
      // when null, since the mask bit, not the value, decides whether the default replaces them.
      localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          emailAddress ?: throw Util.missingProperty("emailAddress", "email_address", reader),
          avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatar_url", reader),
          initials ?: throw Util.missingProperty("initials", "initials", reader),
          avatarBackgroundHexColor ?: throw Util.missingProperty("avatarBackgroundHexColor",
              "avatar_background_color", reader),
          bundledPostings,
          editBundleSettingsUrl,
          bundleSettingsDescription,
          updatedAt,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes the keys in the same order as options, passing the three nullable fields to
   * nullableStringAdapter as they are.
   */
  override fun toJson(writer: JsonWriter, value: ApiContact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("email_address")
    stringAdapter.toJson(writer, value.emailAddress)
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.name("initials")
    stringAdapter.toJson(writer, value.initials)
    writer.name("avatar_background_color")
    stringAdapter.toJson(writer, value.avatarBackgroundHexColor)
    writer.name("postings")
    listOfApiPostingAdapter.toJson(writer, value.bundledPostings)
    writer.name("app_edit_url")
    nullableStringAdapter.toJson(writer, value.editBundleSettingsUrl)
    writer.name("contact_settings_description")
    nullableStringAdapter.toJson(writer, value.bundleSettingsDescription)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.endObject()
  }

  /**
   * 32 is 21 for the prefix, 10 for "ApiContact" and 1 for ")".
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ApiContact").append(')') }
}
