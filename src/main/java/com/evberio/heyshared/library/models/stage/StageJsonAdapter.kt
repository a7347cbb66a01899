/*
 * Reads and writes Stage as a JSON object with six snake_case keys. fromJson records in a bit mask
 * which keys it has seen. When any key is missing, it calls Stage's reflective defaults
 * constructor so that the Kotlin defaults fill the gaps, and it looks that constructor up once and
 * caches it. toJson always writes all six keys.
 */
package com.evberio.heyshared.library.models.stage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Stage>() {
  /**
   * The key order here fixes the indexes that selectName returns, and fromJson's branches 0 to 5
   * rely on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prod_url", "staging_url",
      "alpha_url", "beta_url", "local_dev_url", "current_stage")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "prodUrl")

  private val typeAdapter: JsonAdapter<Stage.Type> =
      moshi.adapter(Stage.Type::class.java, emptySet(), "currentStage")

  /**
   * Filled on the first fromJson call that lacks a key; later calls reuse it instead of repeating
   * the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Stage>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Stage").append(')') }

  override fun fromJson(reader: JsonReader): Stage {
    var prodUrl: String? = null
    var stagingUrl: String? = null
    var alphaUrl: String? = null
    var betaUrl: String? = null
    var localDevUrl: String? = null
    var currentStage: Stage.Type? = null
    // All 32 bits start set, and each key that is read clears its own bit, from prod_url at bit 0
    // to current_stage at bit 5. A bit that is still set marks a parameter that should take its
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped rather than rejected, so extra fields in the input do not
          // fail parsing.
          reader.skipValue()
        }
        0 -> {
          prodUrl = stringAdapter.fromJson(reader)
          // An explicit JSON null is an error, not a request for the default; only an absent key
          // gets the default.
          if (prodUrl == null) {
            throw Util.unexpectedNull("prodUrl", "prod_url", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          stagingUrl = stringAdapter.fromJson(reader)
          if (stagingUrl == null) {
            throw Util.unexpectedNull("stagingUrl", "staging_url", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          alphaUrl = stringAdapter.fromJson(reader)
          if (alphaUrl == null) {
            throw Util.unexpectedNull("alphaUrl", "alpha_url", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          betaUrl = stringAdapter.fromJson(reader)
          if (betaUrl == null) {
            throw Util.unexpectedNull("betaUrl", "beta_url", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          localDevUrl = stringAdapter.fromJson(reader)
          if (localDevUrl == null) {
            throw Util.unexpectedNull("localDevUrl", "local_dev_url", reader)
          }
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          currentStage = typeAdapter.fromJson(reader)
          if (currentStage == null) {
            throw Util.unexpectedNull("currentStage", "current_stage", reader)
          }
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // This equals 0xffffffc0 exactly when bits 0 to 5 are all cleared, meaning every key was
    // present. Every local is then non-null, and the plain constructor applies.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Stage(
        prodUrl!!,
        stagingUrl!!,
        alphaUrl!!,
        betaUrl!!,
        localDevUrl!!,
        currentStage!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Stage> = this.constructorRef ?:
          Stage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Stage.Type::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }

      // The mask is passed as the extra int parameter. For example, reading only current_stage
      // gives 0xffffffdf, which leaves bits 0 to 4 set, so the five URLs take their defaults and
      // their null locals are ignored.
      return localConstructor.newInstance(
        prodUrl,
        stagingUrl,
        alphaUrl,
        betaUrl,
        localDevUrl,
        currentStage,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Stage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("prod_url")
    stringAdapter.toJson(writer, value_.prodUrl)

    writer.name("staging_url")
    stringAdapter.toJson(writer, value_.stagingUrl)

    writer.name("alpha_url")
    stringAdapter.toJson(writer, value_.alphaUrl)

    writer.name("beta_url")
    stringAdapter.toJson(writer, value_.betaUrl)

    writer.name("local_dev_url")
    stringAdapter.toJson(writer, value_.localDevUrl)

    writer.name("current_stage")
    typeAdapter.toJson(writer, value_.currentStage)

    writer.endObject()
  }
}
