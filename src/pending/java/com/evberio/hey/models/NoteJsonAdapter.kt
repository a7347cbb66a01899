/*
 * Maps Note to and from JSON with keys id and content. Because content has a default in Note,
 * fromJson records in bit 1 of a mask whether the key appeared. With the key present, Note is
 * built directly; otherwise a cached reflective constructor lets Note fill in its default.
 */
package com.evberio.hey.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteJsonAdapter(moshi: Moshi) : JsonAdapter<Note>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "content")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<Note>? = null

    override fun fromJson(reader: JsonReader): Note =  reader.run {
        var id: Long? = null
        var content: String? = null
        // Bit 1 is content, the second parameter; a set bit means use the default.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> id = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id", this)
                1 -> {
                    content = nullableStringAdapter.fromJson(this)
                    // The bit is cleared even when the value is JSON null, so {"content": null}
                    // passes null explicitly, while a missing content gets Note's default; the
                    // mask becomes -1 and 0xFFFFFFFD, that is -3.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // id has no default and is checked in both branches, so its absence raises missingProperty
        // either way.
        return@run if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Note(
                    id = id ?: throw Util.missingProperty("id", "id", this),
                    content = content)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this@NoteJsonAdapter.constructorRef ?: Note::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also{ this@NoteJsonAdapter.constructorRef = it }
            localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", this),
                    content,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Note?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Note)"
}
