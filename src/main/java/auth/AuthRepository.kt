package auth

import app.identity.XorDecoder
import com.squareup.moshi.Moshi
import session.IdentitySwitcher

/** What the app presents to the server's OAuth endpoints: its client id and this install's id. */
internal class AuthRepository(
    val moshi: Moshi,
    val xorDecoder: XorDecoder,
    val identitySwitcher: IdentitySwitcher,
    val installId: String,
) {
    /** The OAuth client id: the app's application id. */
    fun clientId(): String = CLIENT_ID

    companion object {
        private const val CLIENT_ID = "com.evberio.hey"

        /** Lower-case hex, two digits a byte. */
        fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
    }
}
