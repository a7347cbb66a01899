/*
 * Converts TrixAttachment to and from JSON with Moshi, using the JSON keys filename, filesize and
 * data_key where the property names differ. fromJson matches each key against options by index,
 * reads its value with a String, Long or nullable String adapter, and records in mask whether
 * presentation appeared. When it did, the primary constructor is called. Otherwise the Kotlin
 * default-argument constructor is found by reflection once, cached in constructorRef, and told
 * through mask to use presentation's default. toJson writes every property in a fixed key order.
 */
package com.evberio.shared.library.trix.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrixAttachmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TrixAttachment>() {

  /**
   * The order here fixes the indices selectName returns, and branches 0 to 6 in fromJson rely on
   * them, so reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "sgid",
    "filename",
    "filesize",
    "contentType",
    "signedId",
    "data_key",
    "presentation"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(), "sgid"
  )

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(
    Long::class.javaPrimitiveType!!,
    emptySet(),
    "fileSize"
  )

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
    String::class.java,
    emptySet(),
    "presentation"
  )

  @Volatile
  private var constructorRef: Constructor<TrixAttachment>? = null

  override fun fromJson(
    reader: JsonReader,
  ): TrixAttachment {
    var sgid: String? = null
    var fileName: String? = null
    var fileSize: Long? = null
    var contentType: String? = null
    var signedId: String? = null
    var dataKey: String? = null
    var presentation: String? = null
    // All bits set means every parameter with a default takes it; bit 6 (0x40) belongs to
    // presentation, the seventh parameter.
    var mask: Int = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }

        // An explicit JSON null for a required field throws at once rather than counting as
        // missing.
        0 -> sgid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "sgid",
          "sgid",
          reader
        )

        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "fileName",
          "filename",
          reader
        )

        2 -> {
          fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "fileSize",
            "filesize",
            reader
          )
        }

        3 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "contentType",
          "contentType",
          reader
        )

        4 -> signedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "signedId",
          "signedId",
          reader
        )

        5 -> dataKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "dataKey",
          "data_key",
          reader
        )

        6 -> {
          presentation = nullableStringAdapter.fromJson(reader)
          // Clearing bit 6 marks presentation as supplied, even when its JSON value is null: -1
          // and 0xffffffbf gives 0xffffffbf.
          mask = mask and 0xffffffbf.toInt()
        }
      }
    }

    reader.endObject()

    // Here presentation was seen, so all seven values go to the primary constructor; a required
    // key that never appeared throws missingProperty.
    if (mask == 0xffffffbf.toInt()) {
      return TrixAttachment(
        sgid = sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
        fileSize = fileSize ?: throw Util.missingProperty("fileSize", "filesize", reader),
        contentType = contentType ?: throw Util.missingProperty(
          "contentType",
          "contentType",
          reader
        ),
        signedId = signedId ?: throw Util.missingProperty("signedId", "signedId", reader),
        dataKey = dataKey ?: throw Util.missingProperty("dataKey", "data_key", reader),
        presentation = presentation
      )
    } else {
      // The synthetic constructor takes the seven properties, then the int mask, then a marker
      // argument; the mask is still -1 here, so bit 6 tells it to use presentation's default of
      // null.
      val localConstructor: Constructor<TrixAttachment> = this.constructorRef
        ?: TrixAttachment::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
          this.constructorRef = it
        }

      return localConstructor.newInstance(
        sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
        fileName ?: throw Util.missingProperty("fileName", "filename", reader),
        fileSize ?: throw Util.missingProperty("fileSize", "filesize", reader),
        contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
        signedId ?: throw Util.missingProperty("signedId", "signedId", reader),
        dataKey ?: throw Util.missingProperty("dataKey", "data_key", reader),
        presentation,
        mask,
        null
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: TrixAttachment?,
  ) {
    // Null values are refused here; nullable values need this adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }

    writer.beginObject()

    writer.name("sgid")
    stringAdapter.toJson(writer, value_.sgid)

    writer.name("filename")
    stringAdapter.toJson(writer, value_.fileName)

    writer.name("filesize")
    longAdapter.toJson(writer, value_.fileSize)

    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)

    writer.name("signedId")
    stringAdapter.toJson(writer, value_.signedId)

    writer.name("data_key")
    stringAdapter.toJson(writer, value_.dataKey)

    writer.name("presentation")
    nullableStringAdapter.toJson(writer, value_.presentation)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TrixAttachment)"
}
