/*
 * Converts AttachmentTrixData to and from a JSON object with Moshi, mapping the keys "sgid",
 * "filename", "filesize", "contentType", "signedId" and "presentation" onto its properties.
 * fromJson reads the keys in any order into local nullables and throws when a required key is null
 * or missing. It then picks a constructor: the primary one when "presentation" was present,
 * otherwise the Kotlin defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson writes all six keys in a fixed order through the same shared delegate
 * adapters.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AttachmentTrixDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AttachmentTrixData>() {
  /**
   * Caches the defaults constructor after its first lookup. Because it is volatile, a value stored
   * by one thread is seen by the others. Concurrent first calls may each look it up and store an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AttachmentTrixData>? = null

  /**
   * The key order fixes the selectName indices 0 to 5 that fromJson switches on, so adding or
   * reordering keys means renumbering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sgid", "filename", "filesize",
      "contentType", "signedId", "presentation")

  /**
   * One non-null String delegate is shared by sgid, fileName, contentType and signedId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "sgid")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "fileSize")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "presentation")

  override fun fromJson(reader: JsonReader): AttachmentTrixData {
    reader.beginObject()
    // Bit 5 is cleared once "presentation" has been read
    var mask0 = -1
    var sgid: String? = null
    var fileName: String? = null
    var fileSize: Long? = null
    var contentType: String? = null
    var signedId: String? = null
    var presentation: String? = null
    // A key repeated in the same object is read again, and its last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sgid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sgid", "sgid",
            reader)
        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "filename", reader)
        2 -> fileSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileSize",
            "filesize", reader)
        3 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "contentType", reader)
        4 -> signedId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signedId",
            "signedId", reader)
        5 -> {
          // An explicit JSON null is kept as null and still clears the bit, so it overrides the
          // constructor default instead of falling back to it.
          presentation = nullableStringAdapter.fromJson(reader)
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
    // -1 with only bit 5 (value 32) cleared is -33, which means "presentation" was seen, even if
    // it was null. An object without that key leaves mask0 at -1 and takes the else branch.
    if (mask0 == -33) {
      // Every defaulted parameter was read, so the primary constructor can be called directly
      return AttachmentTrixData(
          sgid = sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
          fileName = fileName ?: throw Util.missingProperty("fileName", "filename", reader),
          fileSize = fileSize ?: throw Util.missingProperty("fileSize", "filesize", reader),
          contentType = contentType ?: throw Util.missingProperty("contentType", "contentType",
              reader),
          signedId = signedId ?: throw Util.missingProperty("signedId", "signedId", reader),
          presentation = presentation
      )
    } else {
      // Use the synthetic defaults constructor so missing values take their defaults
      val localConstructor: Constructor<AttachmentTrixData> = this.constructorRef
          ?: AttachmentTrixData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Long::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the declared parameter order, then the mask and then null for the
      // marker parameter. Bit 5 still being set makes Kotlin substitute presentation's declared
      // default for the null passed here.
      return localConstructor.newInstance(
          sgid ?: throw Util.missingProperty("sgid", "sgid", reader),
          fileName ?: throw Util.missingProperty("fileName", "filename", reader),
          fileSize ?: throw Util.missingProperty("fileSize", "filesize", reader),
          contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
          signedId ?: throw Util.missingProperty("signedId", "signedId", reader),
          presentation,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null. Callers that need nulls must wrap
   * this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AttachmentTrixData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sgid")
    stringAdapter.toJson(writer, value.sgid)
    writer.name("filename")
    stringAdapter.toJson(writer, value.fileName)
    writer.name("filesize")
    longAdapter.toJson(writer, value.fileSize)
    writer.name("contentType")
    stringAdapter.toJson(writer, value.contentType)
    writer.name("signedId")
    stringAdapter.toJson(writer, value.signedId)
    writer.name("presentation")
    nullableStringAdapter.toJson(writer, value.presentation)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AttachmentTrixData)"
}
