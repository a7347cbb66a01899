/*
 * Converts AuthResponse to and from a JSON object with the keys "access_token", "refresh_token"
 * and "cookies". All three properties have defaults tracked in the mask. The two tokens accept
 * JSON null, while a null cookies value throws. fromJson calls the primary constructor only when
 * all three keys appear; otherwise the absent ones take their defaults through the reflective
 * constructor cached in constructorRef. No key is required, so an empty object {} decodes through
 * the defaults path.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthResponse>() {
  @Volatile
  private var constructorRef: Constructor<AuthResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
      "cookies")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  /**
   * Builds the delegate from a parameterized List<String> type, so Moshi supplies an adapter that
   * knows the element type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, String::class.java), emptySet(), "cookies")

  override fun fromJson(reader: JsonReader): AuthResponse {
    reader.beginObject()
    var cookies: List<String>? = null
    var accessToken: String? = null
    var refreshToken: String? = null
    // Bits 0-2 are cleared as "access_token", "refresh_token" and "cookies" are read
    var mask0 = -1
    // Unknown keys are skipped, and a repeated key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          // An explicit null token still clears its bit, so it overrides the default rather than
          // falling back to it.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          refreshToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          cookies = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cookies",
              "cookies", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0, 1 and 2 (values 1, 2 and 4) cleared. For example, a body holding only
    // "access_token" leaves mask0 at -2 and takes the else branch.
    if (mask0 == -8) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return AuthResponse(
          accessToken = accessToken,
          refreshToken = refreshToken,
          cookies = cookies as List<String>
      )
    } else {
      // Use the synthetic defaults constructor so missing values take their defaults
      val localConstructor: Constructor<AuthResponse> = this.constructorRef
          ?: AuthResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Any of these arguments may be null when its key was absent. The matching set bit in mask0
      // makes Kotlin use that parameter's declared default.
      return localConstructor.newInstance(
          accessToken,
          refreshToken,
          cookies,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null. Callers wrap the adapter with
   * nullSafe() when they need that.
   */
  override fun toJson(writer: JsonWriter, value: AuthResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("access_token")
    nullableStringAdapter.toJson(writer, value.accessToken)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value.refreshToken)
    writer.name("cookies")
    // The cookies list is written as a JSON array of strings through the parameterized delegate.
    listOfStringAdapter.toJson(writer, value.cookies)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthResponse)"
}
