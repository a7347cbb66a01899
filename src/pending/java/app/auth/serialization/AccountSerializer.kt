/*
 * Reads and writes an Account as a structure of six elements, indexed 0 to 5 in the order the
 * descriptor lists them. The descriptor, childSerializers and both methods must keep that same
 * order, because deserialize picks each field by the index the decoder reports and serialize
 * writes each field at a fixed index.
 */
package app.auth.serialization

import app.di.BooleanSerializer
import app.di.ClassDescriptorBuilder
import app.di.ClassSerializer
import app.di.LongSerializer
import app.di.StringSerializer
import app.readers.Decoder
import app.readers.Encoder
import com.evberio.heyshared.library.models.auth.Account
import com.bumptech.glide.c_2
import kotlinx.serialization.UnknownFieldException
import metadata.kinds.DescriptorTable
import serial.Serializer

object AccountSerializer : ClassSerializer<Account> {
    /**
     * The second argument of add is false for all six names here, and serialize writes every
     * element without any condition.
     */
    override val descriptor: DescriptorTable =
        ClassDescriptorBuilder("com.evberio.heyshared.library.models.auth.Account", this, 6).apply {
            add("id", false)
            add("name", false)
            add("purpose", false)
            add("domain", false)
            add("status", false)
            add("trial", false)
        }

    override fun childSerializers(): Array<Serializer<*>> {
        return arrayOf(
            LongSerializer,
            StringSerializer,
            StringSerializer,
            c_2.c0(StringSerializer),
            c_2.c0(StringSerializer),
            BooleanSerializer
        )
    }

    override fun deserialize(decoder: Decoder): Account {
        val d = descriptor
        val b = decoder.beginStructure(d)
        // Bit 1 shl i is set once element i has been read. A document holding only id and trial
        // leaves flags at 1 or 32, which is 33. The mask is passed to the Account constructor
        // together with the values.
        var flags = 0
        var id: Long = 0
        var name: String? = null
        var purpose: String? = null
        var domain: String? = null
        var status: String? = null
        var trial: Boolean = false


        var loop = true
        while (loop) {
            // The decoder returns the index of the next element it finds, or -1 when the structure
            // ends. Any index outside 0 to 5 throws UnknownFieldException.
            when (val i = b.getCount(d)) {
                -1 -> loop = false
                0 -> {
                    id = b.getLong(d, i)
                    flags = flags or 1
                }
                1 -> {
                    name = b.getString(d, i)
                    flags = flags or 2
                }
                2 -> {
                    purpose = b.getString(d, i)
                    flags = flags or 4
                }
                3 -> {
                    domain = b.getObjectOrDefault(d, i, StringSerializer, domain)
                    flags = flags or 8
                }
                4 -> {
                    status = b.getObjectOrDefault(d, i, StringSerializer, status)
                    flags = flags or 16
                }
                5 -> {
                    trial = b.getBoolean(d, i)
                    flags = flags or 32
                }
                else -> throw UnknownFieldException(i)
            }
        }

        b.close(d)
        return Account(flags, id, name, purpose, domain, status, trial)
    }

    override fun serialize(encoder: Encoder, value: Account) {
        val d = descriptor
        val b = encoder.beginStructure(d)

        b.encodeLongElement(d, 0, value.id)
        b.encodeStringElement(d, 1, value.name)
        b.encodeStringElement(d, 2, value.purpose)
        // domain and status are written through the nullable path with the string serializer,
        // matching the getObjectOrDefault reads in deserialize.
        b.encodeNullableSerializableElement(d, 3, StringSerializer, value.domain)
        b.encodeNullableSerializableElement(d, 4, StringSerializer, value.status)
        b.encodeBooleanElement(d, 5, value.trial)
        b.endStructure(d)
    }
}
