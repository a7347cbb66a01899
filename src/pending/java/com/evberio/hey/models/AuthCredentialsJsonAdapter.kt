/*
 * Converts AuthCredentials to and from a JSON object with the keys "email_address" and "password".
 * A missing or null email_address makes fromJson throw. password is nullable and defaulted: only
 * the absence of its key routes construction through the reflective defaults constructor cached in
 * constructorRef. toJson writes both keys and rejects a null AuthCredentials.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthCredentialsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthCredentials>() {
  @Volatile
  private var constructorRef: Constructor<AuthCredentials>? = null

  /**
   * Index 0 is email_address and index 1 is password; these match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email_address", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "emailAddress")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "password")

  override fun fromJson(reader: JsonReader): AuthCredentials {
    reader.beginObject()
    var emailAddress: String? = null
    var password: String? = null
    // Bit 1 is cleared once "password" has been read
    var mask0 = -1
    // Unknown keys are skipped, and a repeated key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> emailAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailAddress",
            "email_address", reader)
        1 -> {
          // An explicit JSON null still counts as supplied: the bit is cleared, so null overrides
          // the default.
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with bit 1 (value 2) cleared, which means the "password" key was present, possibly
    // with a null value.
    if (mask0 == -3) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return AuthCredentials(
          emailAddress = emailAddress ?: throw Util.missingProperty("emailAddress", "email_address",
          reader),
          password = password
      )
    } else {
      // Use the synthetic defaults constructor so missing values take their defaults
      val localConstructor: Constructor<AuthCredentials> = this.constructorRef
          ?: AuthCredentials::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // password is null here. Bit 1 still being set in mask0 makes Kotlin apply the parameter's
      // declared default instead.
      return localConstructor.newInstance(
          emailAddress ?: throw Util.missingProperty("emailAddress", "email_address", reader),
          password,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null. Callers needing nulls wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AuthCredentials?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email_address")
    stringAdapter.toJson(writer, value.emailAddress)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthCredentials)"
}
