package text.parse

class CharIndex(
	val character: Char,
	val exact: List<String>,
	val entries: ArrayList<CharIndex>
) {
	/**
	 * Characters with codes above 255 get no slot, and a code with no matching entry also maps to
	 * null.
	 */
	init {
		// One entry per character code; codes shared by several entries map to null.
		val byCharCode: Array<CharIndex?> = Array(256) { code ->
			entries.singleOrNull { it.character.code == code }
		}
	}
}
