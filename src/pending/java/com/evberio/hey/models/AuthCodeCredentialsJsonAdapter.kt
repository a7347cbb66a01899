/*
 * Converts AuthCodeCredentials to and from a JSON object with snake_case keys such as
 * "grant_type", "client_id", "code_verifier" and "install_id". fromJson collects values in locals
 * while scanning the keys in any order. It rejects a null for any non-null property and, after the
 * object ends, throws for each missing required key. grant_type is the only property tracked in
 * the mask: when it is absent, construction goes through the reflectively found defaults
 * constructor cached in constructorRef, and otherwise the primary constructor is called. toJson
 * emits all seven keys in the option order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthCodeCredentialsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthCodeCredentials>() {
  @Volatile
  private var constructorRef: Constructor<AuthCodeCredentials>? = null

  /**
   * The position of each key is the index that selectName returns and that the when branches in
   * fromJson match, so the two lists must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grant_type", "client_id",
      "redirect_uri", "state", "code_verifier", "code", "install_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "grantType")

  /**
   * Only installId uses this nullable delegate, so a JSON null for "install_id" is accepted
   * without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "installId")

  override fun fromJson(reader: JsonReader): AuthCodeCredentials {
    reader.beginObject()
    // Bit 0 is cleared once "grant_type" has been read
    var mask0 = -1
    var grantType: String? = null
    var clientId: String? = null
    var redirectUri: String? = null
    var state: String? = null
    var codeVerifier: String? = null
    var code: String? = null
    var installId: String? = null
    // If a key repeats in the object, its last value overwrites the earlier ones.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
              "grant_type", reader)
          // Clearing bit 0 turns mask0 from -1 into -2. This records that grant_type was supplied,
          // so its constructor default is not applied.
          mask0 = mask0 and 1.inv()
        }
        1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
            "client_id", reader)
        2 -> redirectUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirectUri",
            "redirect_uri", reader)
        3 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        4 -> codeVerifier = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("codeVerifier", "code_verifier", reader)
        5 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        6 -> installId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means bit 0 alone is cleared, that is, "grant_type" was read. For example, a body lacking
    // "grant_type" keeps mask0 at -1 and falls through to the defaults constructor.
    if (mask0 == -2) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return AuthCodeCredentials(
          grantType = grantType as String,
          clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          redirectUri = redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri",
          reader),
          state = state ?: throw Util.missingProperty("state", "state", reader),
          codeVerifier = codeVerifier ?: throw Util.missingProperty("codeVerifier", "code_verifier",
          reader),
          code = code ?: throw Util.missingProperty("code", "code", reader),
          installId = installId
      )
    } else {
      // Use the synthetic defaults constructor so missing values take their defaults
      val localConstructor: Constructor<AuthCodeCredentials> = this.constructorRef
          ?: AuthCodeCredentials::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // grantType may be null at this point. With bit 0 still set in mask0, Kotlin's defaults
      // constructor uses the declared default instead. The other required values are still
      // checked, and a missing one throws before the instance is created.
      return localConstructor.newInstance(
          grantType,
          clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          redirectUri ?: throw Util.missingProperty("redirectUri", "redirect_uri", reader),
          state ?: throw Util.missingProperty("state", "state", reader),
          codeVerifier ?: throw Util.missingProperty("codeVerifier", "code_verifier", reader),
          code ?: throw Util.missingProperty("code", "code", reader),
          installId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused rather than written as JSON null. Wrap the adapter in nullSafe() to
   * allow null.
   */
  override fun toJson(writer: JsonWriter, value: AuthCodeCredentials?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grant_type")
    stringAdapter.toJson(writer, value.grantType)
    writer.name("client_id")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("redirect_uri")
    stringAdapter.toJson(writer, value.redirectUri)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("code_verifier")
    stringAdapter.toJson(writer, value.codeVerifier)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    // Whether a null installId appears in the output depends on the writer's serializeNulls
    // setting.
    writer.name("install_id")
    nullableStringAdapter.toJson(writer, value.installId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthCodeCredentials)"
}
