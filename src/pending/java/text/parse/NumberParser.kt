package text.parse

import parsing.ParseDefaults

object NumberParser {
	@JvmField
	val initialValue: Int = 0

	init {
		com.bumptech.glide.c_2.I(
			ParseDefaults.defaultSet,
			{ item -> item.toString().length },
			{ item, index -> item.toString()[index] }
		)

		// Value of each ASCII hex digit, -1 for any other character.
		(0..255).map { code ->
			when {
				// ASCII '0'..'9' are 48..57, so for example 'b' (98) gives 98 − 97 + 10 = 11.
				code in 48 until 58 -> code - 48L
				code.toLong() in 97L..102L -> code - 97L + 10
				code.toLong() in 65L..70L -> code - 65L + 10
				else -> -1L
			}
		}.toLongArray()

		// Lowercase hex digits as ASCII bytes.
		(0 until 16).map { value ->
			(if (value < 10) value + 48 else ('a' + value - 10).code).toByte()
		}.toByteArray()
	}

	// Hash of the range with ASCII uppercase letters folded to lowercase.
	@JvmStatic
	fun CharSequence.caseInsensitiveHash(start: Int, end: Int): Int {
		// An empty range, where start equals end, returns 0.
		var hash = 0
		for (index in start until end) {
			var code = this[index].code
			// The codes 65..90 are 'A'..'Z', and adding 32 yields the lowercase letter.
			if (code in 65 until 91) {
				code += 32
			}
			// The multiplication wraps silently on Int overflow.
			hash = hash * 31 + code
		}
		return hash
	}

	@JvmStatic
	fun throwInvalidDigit(input: CharBuilder, index: Int): Nothing =
		throw NumberFormatException("Invalid number: $input, wrong digit: ${input[index]} at position $index")
}
