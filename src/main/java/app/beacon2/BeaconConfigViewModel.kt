/*
 * Sets up the support beacon for the current user and then opens its screen. configureBeacon runs
 * one fixed sequence against the shared datastore from BeaconProvider. It makes sure the provider
 * container exists, resets the beacon id and cached config, and clears every stored identity field
 * as for a visitor. It logs in with the session's email when an access token exists. It then
 * stores the app's suggested articles and device details, and starts BeaconActivity only after all
 * of these writes.
 */
package app.beacon2

import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModel
import app.beacon.BeaconConfig
import app.beacon.heyAppOf
import bootstrap.AuthTokenResult
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.build.HeyApp
import com.melvinia.beacon.SDKInitException
import com.melvinia.beacon.internal.core.model.invalidBeacon
import com.melvinia.beacon.model.EMPTY_PREFILLED_FORM
import com.melvinia.beacon.model.SuggestedArticle
import com.melvinia.beacon.ui.BeaconActivity
import datastore.BeaconDatastore
import datastore.JsonMockLoader
import locator.BeaconProvider
import prefs.PreferenceReader
import session.IdentitySwitcher
import timber.log.Timber

class BeaconConfigViewModel(
    val sessionProvider: IdentitySwitcher,
    val beaconConfig: BeaconConfig
) : ViewModel() {

  fun configureBeacon() {
    // The cast throws ClassCastException unless sessionProvider is a SessionStore; without an
    // access token, email and name stay null, so the login branch below is skipped.
    val sessionStore = sessionProvider as SessionStore
    val email = (if (sessionStore.authentication.hasAccessToken) sessionStore.identity else null)?.primaryContact?.emailAddress
    val name = (if (sessionStore.authentication.hasAccessToken) sessionStore.identity else null)?.primaryContact?.name

    val buildConfig = beaconConfig.buildConfig
    val context = beaconConfig.context
    val applicationContext = context.applicationContext.applicationContext
    // The container is created only when none exists yet, from the application context, and later
    // calls reuse it.
    if (applicationContext != null && BeaconProvider.container == null) {
      BeaconProvider.container = AuthTokenResult.create(applicationContext)
    }

    // Switching to another beacon drops the cached suggestions and configuration.
    val store = BeaconProvider.datastore() as BeaconDatastore
    // The old id is read before it is overwritten so that a change can be detected; only then are
    // suggestions emptied and the config replaced with invalidBeacon.
    val previousBeaconId = store.beaconId()
    store.prefs.edit().putString("com.melvinia.beacon.BEACON_ID", "YOUR_BEACON_ID").apply()
    if (previousBeaconId != "YOUR_BEACON_ID") {
      store.setSuggestions(emptyList())
      store.setBeaconConfig(invalidBeacon)
    }
    (BeaconProvider.datastore() as BeaconDatastore).prefs.edit()
      .putBoolean("com.melvinia.beacon.LOGS_ENABLED", false).apply()

    // Clear any previously identified user and start again as a visitor.
    val logoutStore = BeaconProvider.datastore() as BeaconDatastore
    val logoutPrefs = logoutStore.prefs
    // Each identity field is blanked so nothing from an earlier user remains; USER_ATTRIBUTES gets
    // an empty map serialized as JSON, not null.
    logoutStore.setEmail("")
    logoutStore.setSignature("")
    logoutStore.putString("com.melvinia.beacon.NAME", null)
    logoutStore.putString("com.melvinia.beacon.COMPANY", null)
    logoutStore.putString("com.melvinia.beacon.JOB_TITLE", null)
    logoutStore.putString("com.melvinia.beacon.AVATAR", null)
    logoutStore.putString(
      "com.melvinia.beacon.USER_ATTRIBUTES",
      JsonMockLoader.adapterFor(Map::class.java, String::class.java, String::class.java)
        .adapter.toJson(HashMap<String, String>())
    )
    logoutStore.setSessionAttributes(HashMap<String, String>())
    logoutPrefs.edit().putString("com.melvinia.beacon.PUSH_TOKEN", "").apply()
    logoutPrefs.edit().putBoolean("com.melvinia.beacon.PUSH_TOKEN_REGISTERED", false).apply()
    // The app's push token goes to the support module, which registers it with the service.
    com.google.firebase.messaging.FirebaseMessaging.getInstance().token.addOnSuccessListener { logoutStore.putString("com.melvinia.beacon.PUSH_TOKEN", it) }
    logoutStore.setPrefilledForm(EMPTY_PREFILLED_FORM)
    logoutStore.setDraftForm(EMPTY_PREFILLED_FORM)
    logoutPrefs.edit().putBoolean("com.melvinia.beacon.IS_VISITOR", true).apply()
    logoutPrefs.edit().putString("com.melvinia.beacon.INSTALL_ID", "").apply()
    logoutStore.setHasActiveChat(false)
    // A new id from idGenerator is stored whenever installId() reports an empty value.
    if (logoutStore.installId().length == 0) {
      val installId = logoutStore.idGenerator.newId()
      logoutPrefs.edit().putString("com.melvinia.beacon.INSTALL_ID", installId).apply()
    }

    // Login requires a beacon id and a non-empty email; if either is missing, SDKInitException is
    // thrown before any login field is written.
    if (email != null) {
      if ((BeaconProvider.datastore() as BeaconDatastore).beaconId().isEmpty()) {
        throw SDKInitException("Beacon must be initialised, use Beacon.Builder()")
      }
      if (email.isEmpty()) {
        throw SDKInitException("Login called with null or empty email. Call logout instead!")
      }
      val loginStore = BeaconProvider.datastore() as BeaconDatastore
      val loginPrefs = loginStore.prefs
      loginPrefs.edit().putBoolean("com.melvinia.beacon.IS_VISITOR", false).apply()
      loginStore.putString("com.melvinia.beacon.NAME", name)
      val previousEmail = PreferenceReader.getString(loginPrefs, "com.melvinia.beacon.EMAIL")
      // A stored signature is dropped only when the email differs from the stored one; an
      // unchanged email keeps it.
      if (previousEmail != email && PreferenceReader.getString(loginPrefs, "com.melvinia.beacon.SIGNATURE").length > 0) {
        Timber.i("The signature associated with the previous Email: $previousEmail has been removed")
        loginStore.setSignature("")
      }
      loginStore.setEmail(email)
    }

    // The suggestions depend on the app kind: Email gets three articles by id, Calendar gets one
    // by title and URL plus three by id. The list is saved as JSON under the override key.
    val articles: List<SuggestedArticle> = when (heyAppOf(buildConfig)) {
      HeyApp.Email -> listOf(
        SuggestedArticle.SuggestedArticleWithId("6585a46098851b27c5e432f9"),
        SuggestedArticle.SuggestedArticleWithId("65678bffc83abc07230bbc10"),
        SuggestedArticle.SuggestedArticleWithId("6585b09aea64e97a8cf9ae74")
      )
      HeyApp.Calendar -> listOf(
        SuggestedArticle.SuggestedArticleWithUrl(
          "Mobile App",
          "https://www.mailservice.example/calendar/mobile-app/"
        ),
        SuggestedArticle.SuggestedArticleWithId("659ebfecca9db27644270d3e"),
        SuggestedArticle.SuggestedArticleWithId("659ec06db0a9f857e57d8115"),
        SuggestedArticle.SuggestedArticleWithId("659ebe63b0a9f857e57d8107")
      )
    }
    val articleStore = BeaconProvider.datastore() as BeaconDatastore
    val articlesJson = JsonMockLoader.adapterFor(List::class.java, SuggestedArticle::class.java)
      .adapter.toJson(articles)
    articleStore.prefs.edit()
      .putString("com.melvinia.beacon.ARTICLE_SUGGESTION_WITH_LINK_SUPPORT_OVERRIDES", articlesJson).apply()

    val device = beaconConfig.performanceClass
    // Device-High-Performance is true when the media performance class is at least 31 or memory
    // reaches 5 GiB (5368709120 bytes). For example, 8589934592 bytes with class 0 gives true and
    // Total-Memory "8.0 GB".
    val deviceInfo: Map<String, String> = mapOf(
      "App" to heyAppOf(buildConfig).name,
      "App-Version" to "${buildConfig.versionName} (${buildConfig.versionCode})",
      "Device" to "${Build.MANUFACTURER} ${Build.MODEL}",
      "Android-SDK" to Build.VERSION.SDK_INT.toString(),
      "Device-High-Performance" to
        (device.performanceClass >= 31 || device.totalMemory >= 5L * 1024 * 1024 * 1024).toString(),
      "Total-Memory" to "${device.totalMemory.toFloat() / 1024 / 1024 / 1024} GB"
    )
    // The map holds six entries, so it is under the limit of 20 and gets saved.
    if (deviceInfo.size < 20) {
      (BeaconProvider.datastore() as BeaconDatastore).setSessionAttributes(deviceInfo)
    }

    val intent = Intent(context, BeaconActivity::class.java)
    // NEW_TASK is needed because the context may not be an Activity, and starting an activity from
    // a non-Activity context without it throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
}
