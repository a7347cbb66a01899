/*
 * Converts AuthRefreshTokenCredentials to and from JSON with the keys client_id, refresh_token,
 * grant_type and install_id. client_id and refresh_token must be present and non-null. grant_type
 * may be left out but not set to null, and install_id accepts both null and absence. While
 * reading, a bitmask records whether grant_type was present, and that choice picks between the
 * plain constructor and a cached reflective default-argument constructor that fills in the
 * declared grant type. Writing names all four keys in that order.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthRefreshTokenCredentialsJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<AuthRefreshTokenCredentials>() {
      /**
       * selectName returns the index in this list, so branches 0 to 3 in fromJson depend on this
       * order.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("client_id", "refresh_token",
          "grant_type", "install_id")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
          emptySet(), "clientId")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "installId")

      /**
       * This is looked up once, on the first input without grant_type, then reused. It is volatile
       * so other threads see it, and a race only repeats the lookup.
       */
      @Volatile
      private var constructorRef: Constructor<AuthRefreshTokenCredentials>? = null

      override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(")
          .append("AuthRefreshTokenCredentials").append(")") }

      override fun fromJson(reader: JsonReader): AuthRefreshTokenCredentials {
        var clientId: String? = null
        var refreshToken: String? = null
        var grantType: String? = null
        var installId: String? = null
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            // An explicit null throws unexpectedNull at once, while an absent key surfaces after
            // the loop through missingProperty.
            0 -> clientId = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("clientId", "client_id", reader)
            1 -> refreshToken = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
            2 -> {
              grantType = stringAdapter.fromJson(reader) ?:
                  throw Util.unexpectedNull("grantType", "grant_type", reader)
              // The bit with value 4 stands for the third constructor parameter, grantType.
              // Clearing it turns -1 into -5.
              mask0 = mask0 and 4.inv()
            }
            // install_id has no default, so its presence is not tracked: absent and null both
            // leave it null.
            3 -> installId = nullableStringAdapter.fromJson(reader)
          }
        }
        reader.endObject()
        // -5 means grant_type was read and is therefore non-null, so the cast holds and the direct
        // constructor applies.
        if (mask0 == -5) {
          return AuthRefreshTokenCredentials(
              clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
              refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
              grantType = grantType as String,
              installId = installId
              )
        } else {
          // Without grant_type the bit with value 4 stays set, so this constructor replaces the
          // passed null with "refresh_token". For example, {"client_id":"a","refresh_token":"b"}
          // yields grantType "refresh_token".
          val localConstructor: Constructor<AuthRefreshTokenCredentials> = constructorRef ?:
              AuthRefreshTokenCredentials::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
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

      override fun toJson(writer: JsonWriter, value_: AuthRefreshTokenCredentials?) {
        // A null value is refused; nullSafe must wrap this adapter to write JSON null.
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value_.grantType)
        writer.name("install_id")
        nullableStringAdapter.toJson(writer, value_.installId)
        writer.endObject()
      }
}
