/*
 * Converts AuthRefreshTokenCredentials to and from a JSON object with the keys "client_id",
 * "refresh_token", "grant_type" and "install_id". fromJson reads the keys in any order and throws
 * for a null or missing client_id or refresh_token. grant_type is the only defaulted property
 * tracked in the mask: its absence sends construction through the reflectively found defaults
 * constructor cached in constructorRef. install_id may be null or absent without affecting which
 * constructor is used. toJson writes all four keys in the option order.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRefreshTokenCredentialsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthRefreshTokenCredentials>() {
  @Volatile
  private var constructorRef: Constructor<AuthRefreshTokenCredentials>? = null

  /**
   * The key order defines the indices 0 to 3 that selectName returns, and these must match the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("client_id", "refresh_token",
      "grant_type", "install_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "installId")

  override fun fromJson(reader: JsonReader): AuthRefreshTokenCredentials {
    reader.beginObject()
    // Bit 2 is cleared once "grant_type" has been read
    var mask0 = -1
    var clientId: String? = null
    var refreshToken: String? = null
    var grantType: String? = null
    var installId: String? = null
    // A repeated key is decoded again, and the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
            "client_id", reader)
        1 -> refreshToken = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("refreshToken", "refresh_token", reader)
        2 -> {
          grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType",
              "grant_type", reader)
          // Bit 2 has value 4, so clearing it takes mask0 from -1 to -5.
          mask0 = mask0 and (1 shl 2).inv()
        }
        // installId is not tracked in the mask, so a missing key simply leaves it null.
        3 -> installId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -5 means "grant_type" was read with a non-null value. Without that key, mask0 stays -1 and
    // the else branch runs.
    if (mask0 == -5) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return AuthRefreshTokenCredentials(
          clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token",
          reader),
          grantType = grantType as String,
          installId = installId
      )
    } else {
      // Use the synthetic defaults constructor so missing values take their defaults
      val localConstructor: Constructor<AuthRefreshTokenCredentials> = this.constructorRef
          ?: AuthRefreshTokenCredentials::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // grantType may be null here. Because bit 2 is still set in mask0, the defaults constructor
      // ignores the null and uses the declared default. clientId and refreshToken are checked
      // first and throw if missing.
      return localConstructor.newInstance(
          clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
          refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
          grantType,
          installId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than serialized. Wrap the adapter in nullSafe() to write JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value: AuthRefreshTokenCredentials?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_id")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value.refreshToken)
    writer.name("grant_type")
    stringAdapter.toJson(writer, value.grantType)
    writer.name("install_id")
    nullableStringAdapter.toJson(writer, value.installId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthRefreshTokenCredentials)"
}
