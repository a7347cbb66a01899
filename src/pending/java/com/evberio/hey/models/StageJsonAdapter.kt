/*
 * Converts Stage to and from a JSON object for Moshi. All six properties take part in the bitmask,
 * so any of them may be absent and is then filled by the defaults constructor. A key that is
 * present must not hold null. toJson writes all six keys: the URLs go through one shared String
 * adapter and current_stage goes through the adapter Moshi supplies for Type.
 */
package com.evberio.hey.models

import com.evberio.hey.models.Stage.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StageJsonAdapter(moshi: Moshi) : JsonAdapter<Stage>() {
  /**
   * Indexes 0 to 5 here match the when branches and the mask bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prod_url", "staging_url",
      "alpha_url", "beta_url", "local_dev_url", "current_stage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "prodUrl")

  /**
   * Resolved from the Moshi instance, so the way Type values map to JSON is decided by that
   * adapter.
   */
  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, setOf(),
      "currentStage")

  @Volatile
  private var constructorRef: Constructor<Stage>? = null

  override fun fromJson(reader: JsonReader): Stage {
    // Each cleared bit marks a parameter with a default value that was present in the JSON
    var mask0 = -1
    // Each local stays null until its key is read, and null then means only "absent", since a
    // present null throws.
    var prodUrl: String? = null
    var stagingUrl: String? = null
    var alphaUrl: String? = null
    var betaUrl: String? = null
    var localDevUrl: String? = null
    var currentStage: Type? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          prodUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prodUrl",
              "prod_url", reader)
          // Bit numbers equal parameter positions and start at 0 here, because prodUrl also has a
          // default.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          stagingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stagingUrl",
              "staging_url", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          alphaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alphaUrl",
              "alpha_url", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          betaUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("betaUrl",
              "beta_url", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          localDevUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("localDevUrl", "local_dev_url", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          currentStage = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentStage",
              "current_stage", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with bits 0 to 5 cleared, and it is reached only when all six keys
    // appeared. The casts then cannot fail, because each present value was checked for null. For
    // example, JSON with only prod_url gives 0xfffffffe and takes the reflective path.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with default values are present
      return Stage(
          prodUrl = prodUrl as String,
          stagingUrl = stagingUrl as String,
          alphaUrl = alphaUrl as String,
          betaUrl = betaUrl as String,
          localDevUrl = localDevUrl as String,
          currentStage = currentStage as Type
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing parameters
      val localConstructor: Constructor<Stage> = this.constructorRef
          ?: Stage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Type::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Cached so that later decodes skip the reflective lookup.
            this.constructorRef = it
          }
      // The nulls for absent keys sit in slots whose mask bit is still set, so the constructor
      // replaces them with the declared defaults.
      return localConstructor.newInstance(
          prodUrl,
          stagingUrl,
          alphaUrl,
          betaUrl,
          localDevUrl,
          currentStage,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Throws for a null Stage rather than writing JSON null; every property is non-null, so all six
   * keys are emitted.
   */
  override fun toJson(writer: JsonWriter, value: Stage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prod_url")
    stringAdapter.toJson(writer, value.prodUrl)
    writer.name("staging_url")
    stringAdapter.toJson(writer, value.stagingUrl)
    writer.name("alpha_url")
    stringAdapter.toJson(writer, value.alphaUrl)
    writer.name("beta_url")
    stringAdapter.toJson(writer, value.betaUrl)
    writer.name("local_dev_url")
    stringAdapter.toJson(writer, value.localDevUrl)
    writer.name("current_stage")
    typeAdapter.toJson(writer, value.currentStage)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Stage)"
}
