/*
 * Converts AuthCredentials to and from a JSON object with the keys email_address and password.
 * Reading walks the object's names one at a time, and writing emits both fields in a fixed order.
 * The required email address goes through a non-null string adapter and the password through a
 * nullable one. A bitmask built while reading records whether the password key was seen. When it
 * was not, a cached reflective constructor that takes that mask lets the class supply its own
 * password default.
 */
package com.evberio.heyshared.library.models.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthCredentialsJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<AuthCredentials>() {
      /**
       * selectName returns the position of a key in this list, so the when branches in fromJson
       * rely on this order: 0 is email_address and 1 is password.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("email_address", "password")

      private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
          emptySet(), "emailAddress")

      private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "password")

      /**
       * This is set by the first read that lacks a password key and reused after that. It is
       * volatile so other threads see the cached constructor, and a race can only repeat the
       * lookup.
       */
      @Volatile
      private var constructorRef: Constructor<AuthCredentials>? = null

      override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(")
          .append("AuthCredentials").append(")") }

      override fun fromJson(reader: JsonReader): AuthCredentials {
        var emailAddress: String? = null
        var password: String? = null
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Keys not in options, such as an extra "remember_me", are consumed with both name
              // and value so the loop stays aligned on the next name.
              reader.skipName()
              reader.skipValue()
            }
            // An explicit JSON null for email_address throws right here, while an absent key is
            // reported later by missingProperty.
            0 -> emailAddress = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("emailAddress", "email_address", reader)
            1 -> {
              password = nullableStringAdapter.fromJson(reader)
              // Clearing the bit with value 2 turns -1 into -3 and records that the password key
              // was present, even when its value was null.
              mask0 = mask0 and 2.inv()
            }
          }
        }
        reader.endObject()
        // -3 means password was read, so the plain constructor takes whatever value the JSON gave,
        // null included.
        if (mask0 == -3) {
          return AuthCredentials(
              emailAddress = emailAddress ?:
                  throw Util.missingProperty("emailAddress", "email_address", reader),
              password = password
              )
        } else {
          // When the bit with value 2 is still set, the Kotlin default-argument constructor
          // ignores the passed null password and applies the declared default. The trailing null
          // fills the marker parameter.
          val localConstructor: Constructor<AuthCredentials> = constructorRef ?:
              AuthCredentials::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
          return localConstructor.newInstance(
              emailAddress ?: throw Util.missingProperty("emailAddress", "email_address", reader),
              password,
              mask0,
              null
              )
        }
      }

      override fun toJson(writer: JsonWriter, value_: AuthCredentials?) {
        if (value_ == null) {
          // A null value is refused instead of written; wrapping with nullSafe makes the adapter
          // emit JSON null.
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email_address")
        stringAdapter.toJson(writer, value_.emailAddress)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value_.password)
        writer.endObject()
      }
}
