package datastore

import android.content.Context
import android.content.SharedPreferences
import appconfig.AppConfigHolder
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.invalidBeacon
import com.melvinia.beacon.model.PrefilledForm
import com.melvinia.beacon.model.SuggestedArticle
import java.util.UUID

/** Makes the ids this install is known by. */
class IdGenerator {
    fun newId(): String = UUID.randomUUID().toString()
}

/**
 * The Beacon's settings, user and cached configuration, kept in its own preferences under the
 * `com.melvinia.beacon.*` keys.
 */
class BeaconDatastore(val prefs: SharedPreferences) : AppConfigHolder {
    constructor(context: Context) : this(context.getSharedPreferences("com.melvinia.beacon", Context.MODE_PRIVATE))

    val idGenerator = IdGenerator()

    fun beaconId(): String = prefs.getString("com.melvinia.beacon.BEACON_ID", null).orEmpty()

    fun installId(): String = prefs.getString("com.melvinia.beacon.INSTALL_ID", null).orEmpty()

    override val apiKey: String get() = beaconId()

    override val deviceId: String get() = installId()

    override val remoteConfig: BeaconConfigApi
        get() = prefs.getString("com.melvinia.beacon.BEACON_CONFIG", null)
            ?.let { JsonMockLoader.moshi.adapter(BeaconConfigApi::class.java).fromJson(it) } ?: invalidBeacon

    /** The base URL of the support service. */
    val serviceUrl: String get() = prefs.getString(SERVICE_URL, null) ?: DEFAULT_SERVICE_URL

    /** Identification applies to a signed-in user, not to a visitor. */
    fun isEnabled(): Boolean = !prefs.getBoolean("com.melvinia.beacon.IS_VISITOR", true)

    fun name(): String? = prefs.getString("com.melvinia.beacon.NAME", null)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /** A new address is identified to the service on the Beacon's next screen. */
    fun setEmail(email: String) {
        val changed = email.isNotEmpty() && email != prefs.getString("com.melvinia.beacon.EMAIL", null)
        prefs.edit().putString("com.melvinia.beacon.EMAIL", email).apply()
        if (changed) prefs.edit().putBoolean("com.melvinia.beacon.SHOULD_IDENTIFY_CUSTOMER", true).apply()
    }

    fun setSignature(signature: String) = putString("com.melvinia.beacon.SIGNATURE", signature)

    fun setBeaconConfig(config: BeaconConfigApi) =
        putString("com.melvinia.beacon.BEACON_CONFIG", JsonMockLoader.moshi.adapter(BeaconConfigApi::class.java).toJson(config))

    fun setSuggestions(suggestions: List<SuggestedArticle>) =
        putString("com.melvinia.beacon.SUGGESTIONS", JsonMockLoader.adapterFor(List::class.java, SuggestedArticle::class.java).adapter.toJson(suggestions))

    fun setSessionAttributes(attributes: Map<String, String>) =
        putString("com.melvinia.beacon.SESSION_ATTRIBUTES", JsonMockLoader.adapterFor(Map::class.java, String::class.java, String::class.java).adapter.toJson(attributes))

    fun setPrefilledForm(form: PrefilledForm) = putString("com.melvinia.beacon.PREFILLED_FORM", JsonMockLoader.moshi.adapter(PrefilledForm::class.java).toJson(form))

    fun setDraftForm(form: PrefilledForm) = putString("com.melvinia.beacon.DRAFT_FORM", JsonMockLoader.moshi.adapter(PrefilledForm::class.java).toJson(form))

    fun setHasActiveChat(active: Boolean) = prefs.edit().putBoolean("com.melvinia.beacon.HAS_ACTIVE_CHAT", active).apply()

    /** The articles the app asked the home screen to suggest, in its order. */
    fun suggestedArticleOverrides(): List<SuggestedArticle> =
        prefs.getString("com.melvinia.beacon.ARTICLE_SUGGESTION_WITH_LINK_SUPPORT_OVERRIDES", null)
            ?.let { JsonMockLoader.adapter<List<SuggestedArticle>>(List::class.java, SuggestedArticle::class.java).fromJson(it) }
            .orEmpty()

    companion object {
        /** The setting that points the Beacon at a support service (tests and the start point it at the stand-in). */
        const val SERVICE_URL = "com.melvinia.beacon.SERVICE_URL"
        const val DEFAULT_SERVICE_URL = "https://cdn.example/v1/"
    }
}
