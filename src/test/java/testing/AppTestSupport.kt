package testing

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.identity.IdentityRepository
import com.evberio.hey.library.origin.api.HeyApi
import com.evberio.hey.library.origin.feature.boxes.PostingRelationsDaoImpl
import com.evberio.hey.main.MainActivity
import com.evberio.hey.library.origin.helpers.SessionStore
import com.evberio.heyshared.library.models.auth.AuthCredentials
import com.evberio.heyshared.library.models.auth.AuthResponse
import com.evberio.heyshared.library.models.auth.AuthSignedCredentials
import com.squareup.moshi.Moshi
import devtools.DevSettingsRepository
import devtools.settings.LocalNgrok
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.runBlocking
import mailserver.MailServer
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import session.IdentitySwitcher

/** Points the app's stage setting at [server] and signs the current identity in; returns its session. */
fun signIn(server: MailServer, email: String, password: String): SessionStore {
    val koin = GlobalContext.get()
    runBlocking { koin.get<DevSettingsRepository>().saveStage(LocalNgrok(server.url)) }
    val session = koin.get<IdentitySwitcher>() as SessionStore
    val credentials = koin.get<Moshi>().adapter(AuthCredentials::class.java).toJson(AuthCredentials(email, password))
    val response = runBlocking {
        session.koinScope.get<HeyApi>(named("unauthenticatedApi"))
            .postSignedCredentials(AuthSignedCredentials("android", Base64.getEncoder().encodeToString(credentials.toByteArray()) + "--00", installId = null))
    }
    val signedIn = response.body()!!
    session.authentication = AuthResponse(signedIn.accessToken, signedIn.refreshToken).withSetCookies(response)
    return session
}

/**
 * Signs [user] in and starts the app as Android does; returns once the app knows the identity from
 * the server and has synced its boxes.
 */
fun launchSignedIn(server: MailServer, user: MailServer.User): ActivityController<MainActivity> {
    signIn(server, user.email, user.password)
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val identities = GlobalContext.get().get<IdentityRepository>()
    waitUntil(20_000, "the identity and its boxes") {
        identities.findIdentity(user.id)?.let { identity ->
            runBlocking { identities.findScopeOf(identity)!!.get<PostingRelationsDaoImpl>().loadBoxes() }.isNotEmpty()
        } == true
    }
    return controller
}

/** The page at [url] as the WebView loads it: with the cookies that the WebView holds for it. */
fun webPage(url: String): String = (URL(url).openConnection() as HttpURLConnection).run {
    CookieManager.getInstance().getCookie(url)?.let { setRequestProperty("Cookie", it) }
    inputStream.bufferedReader().use { it.readText() }
}

/** Undoes what a test of the running app set up: WorkManager's test instance, the server, Koin. */
fun closeApp(server: MailServer) {
    WorkManagerImpl.setDelegate(null)
    server.close()
    stopKoin()
}

/** Hands WorkManager's own test instance (an in-memory database) to WorkManager.getInstance. */
fun useTestWorkManager() {
    // Kotlin callers cannot name this factory, so it is looked up by its JVM name.
    val factory = Class.forName("androidx.work.impl.WorkManagerImplExtKt")
        .getMethod("createTestWorkManager", Context::class.java, Configuration::class.java, TaskExecutor::class.java)
    val configuration = Configuration.Builder().build()
    val taskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
    WorkManagerImpl.setDelegate(factory.invoke(null, RuntimeEnvironment.getApplication(), configuration, taskExecutor) as WorkManagerImpl)
}

/**
 * Runs the main looper until [condition] holds, while work finishes on other threads; fails when
 * [timeoutMillis] pass first.
 */
fun waitUntil(timeoutMillis: Long, what: String = "the condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        resumeComposeDispatcher()
        // The app's clock moves on with the wait, so that delayed work (a frame, a debounce) comes due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

private val composeDispatchCallback by lazy {
    AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
}

/**
 * Robolectric drops the main looper's pending messages between tests. When Compose's main dispatcher
 * had its dispatch or frame pending just then, it waits for that message for good, and no
 * composition of a later test runs. Its own frame callback, run here on the main thread, runs the
 * work and frames it holds and ends that wait.
 */
private fun resumeComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    (composeDispatchCallback.get(dispatcher) as android.view.Choreographer.FrameCallback)
        .doFrame(android.os.SystemClock.uptimeMillis() * 1_000_000)
}

/** Lays out the lists under [root] [height] pixels tall: Robolectric gives a list no size, so it binds no rows. */
fun layOutLists(root: View, height: Int) =
    views(root).filterIsInstance<RecyclerView>().forEach { it.measure(0, 0); it.layout(0, 0, 1000, height) }

/** The view and all the views below it. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/**
 * FileProvider keeps each authority's roots in a static cache, which outlives the test that filled
 * it, while each test gets its own data folder: a test that shares files forgets the older roots.
 */
fun forgetFileProviderRoots() {
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
}
