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

    private companion object {
        const val CLIENT_ID = "com.evberio.hey"
    }
}
