/*
 * Converts AuthResponse to and from a JSON object with the keys access_token, refresh_token and
 * cookies. Every constructor parameter has a default, so each key read clears its own mask bit: 1
 * for access_token, 2 for refresh_token and 4 for cookies. The plain constructor runs only when
 * all three keys were present. Any other mix goes through a cached reflective default-argument
 * constructor, which substitutes defaults for the keys left unset. An empty object therefore
 * yields null tokens and an empty cookie list.
 */
package com.evberio.heyshared.library.models.auth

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
      private val options: JsonReader.Options = JsonReader.Options.of("access_token", "refresh_token",
          "cookies")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "accessToken")

      /**
       * This adapter is built for List<String>. The reflective constructor below names the same
       * parameter as MutableList, and both map to java.util.List.
       */
      private val listOfStringAdapter: JsonAdapter<List<String>> =
          moshi.adapter(Types.newParameterizedType(MutableList::class.java,
          String::class.java), emptySet(), "cookies")

      /**
       * The constructor is cached after the first read that lacks a key. Volatile publishes it to
       * other threads, and a race only repeats the lookup.
       */
      @Volatile
      private var constructorRef: Constructor<AuthResponse>? = null

      override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(")
          .append("AuthResponse").append(")") }

      override fun fromJson(reader: JsonReader): AuthResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        var cookies: List<String>? = null
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              reader.skipName()
              reader.skipValue()
            }
            0 -> {
              accessToken = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (1.inv())
            }
            1 -> {
              refreshToken = nullableStringAdapter.fromJson(reader)
              mask0 = mask0 and (2.inv())
            }
            2 -> {
              // cookies may be absent but not null: an explicit null throws, which keeps the list
              // non-null.
              cookies = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cookies",
                  "cookies", reader)
              mask0 = mask0 and (4.inv())
            }
          }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, meaning every key was seen, so cookies is set and
        // the cast holds.
        if (mask0 == -8) {
          return AuthResponse(
              accessToken = accessToken,
              refreshToken = refreshToken,
              cookies = cookies as List<String>
              )
        } else {
          // For example, if only access_token is present the mask is -2, so the parsed token is
          // kept while refreshToken becomes null and cookies an empty list.
          val localConstructor: Constructor<AuthResponse> = constructorRef ?:
              AuthResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
          // The trailing null fills the marker parameter that keeps this signature apart from the
          // public constructor.
          return localConstructor.newInstance(
              accessToken,
              refreshToken,
              cookies,
              mask0,
              null
              )
        }
      }

      override fun toJson(writer: JsonWriter, value_: AuthResponse?) {
        if (value_ == null) {
          // A null value is refused; nullSafe must wrap this adapter to write JSON null.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("cookies")
        listOfStringAdapter.toJson(writer, value_.cookies)
        writer.endObject()
      }
}
