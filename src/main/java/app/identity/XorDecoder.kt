package app.identity

import android.util.Base64

internal object XorDecoder {
    // Base64-decodes the input and xors every byte with the repeating key bytes
    fun decodeXor(input: String, key: String): String {
        // Byte i uses key byte i modulo the key length; the result is read as UTF-8.
        return Base64.decode(input, Base64.DEFAULT)
            .mapIndexed { index, byte -> (byte.toInt() xor key.toByteArray()[index % key.toByteArray().size].toInt()).toByte() }.toByteArray()
            .toString(Charsets.UTF_8)
    }
}
