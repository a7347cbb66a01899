/*
 * Shared navigation scaffolding for tests: an activity with one nav-host fragment, and destination
 * classes that record their callbacks. The host reads its start location, activities and fragments
 * from the mutable TestNavConfig each time it asks, so tests set that object before launching
 * TestActivity. reset puts back the start location, the web-only flag and the fragment list. Every
 * destination takes its URL rules from TestUrls: a location is same-host when its host equals
 * BASE's, and mailto addresses become new-message paths.
 */
package dev.fenlario.testing

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import app.navigation.maps.BridgeNavDestination
import app.navigation.maps.DestinationHost
import dev.fenlario.turbo.activities.TurboActivity
import dev.fenlario.turbo.config.TurboPathConfiguration
import dev.fenlario.turbo.delegates.TurboActivityDelegate
import dev.fenlario.turbo.errors.TurboVisitError
import dev.fenlario.turbo.fragments.TurboBottomSheetDialogFragment
import dev.fenlario.turbo.fragments.TurboFragment
import dev.fenlario.turbo.fragments.TurboWebFragment
import dev.fenlario.turbo.nav.TurboNavGraphDestination
import dev.fenlario.turbo.session.TurboSessionNavHostFragment
import java.net.URLEncoder
import kotlin.reflect.KClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The test server's origin; the path configuration is the app's asset. */
const val BASE = "https://app.example.test"

/** The app's path-configuration asset, as the app's assets hold it. */
val appPathConfigurationJson: String by lazy {
    // Reads the asset once, on first access, and use closes the reader.
    RuntimeEnvironment.getApplication().assets.open("json/android_email_v9.json").bufferedReader().use { it.readText() }
}

/**
 * Runs every task already due on the main looper.
 */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** What the next TestActivity's nav host registers and where it starts. */
object TestNavConfig {
    var startLocation: String = "$BASE/imbox"
    var webOnlyMode: Boolean = false
    var activities: List<KClass<out AppCompatActivity>> = listOf(TestMainActivity::class)
    private val testFragments: List<KClass<out Fragment>> = listOf(
        TestBoxDestination::class,
        TestWebDestination::class,
        TestComposerDestination::class,
        TestSettingsDestination::class,
        TestSheetDestination::class,
    )
    // Tests may replace this list; the private default is what reset restores.
    var fragments: List<KClass<out Fragment>> = testFragments

    fun reset() {
        startLocation = "$BASE/imbox"
        webOnlyMode = false
        fragments = testFragments
    }
}

/** An activity with one nav host (as the app's activities have), which records same-host navigation. */
class TestActivity : AppCompatActivity(), TurboActivity, DestinationHost {
    override lateinit var delegate: TurboActivityDelegate
    val navigatedTo = mutableListOf<String>()

    /**
     * Looked up on each access; the cast fails if the fragment under HOST_ID is not a TestNavHost.
     */
    val navHost: TestNavHost
        get() = supportFragmentManager.findFragmentById(HOST_ID) as TestNavHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = HOST_ID })
        // commitNow adds the host synchronously, so navHost can find it once onCreate returns; the
        // delegate is then built with the same container id.
        supportFragmentManager.commitNow { add(HOST_ID, TestNavHost()) }
        delegate = TurboActivityDelegate(this, HOST_ID)
    }

    override fun onNavigatingTo(location: String) {
        // Records each location in call order.
        navigatedTo += location
    }

    companion object {
        const val HOST_ID = 0x7f7e0001
    }
}

class TestNavHost : TurboSessionNavHostFragment() {
    override val sessionName = "test"
    /**
     * These getters read TestNavConfig when called, so changes made after the host asks for them
     * do not take effect.
     */
    override val startLocation: String get() = TestNavConfig.startLocation
    override val registeredActivities get() = TestNavConfig.activities
    override val registeredFragments get() = TestNavConfig.fragments

    /**
     * The same asset that appPathConfigurationJson reads.
     */
    override val pathConfigurationLocation = TurboPathConfiguration.Location(assetFilePath = "json/android_email_v9.json")
}

/** The URL rules the app's destinations follow, for the test server. */
object TestUrls {
    fun isSameHost(location: String) = Uri.parse(location).host == Uri.parse(BASE).host
    fun newMessage(mailTo: String) = "$BASE/messages/new?to=" + URLEncoder.encode(mailTo.removePrefix("mailto:"), "UTF-8")
}

@TurboNavGraphDestination(uri = "hey://fragment/web")
open class TestWebDestination : TurboWebFragment(), BridgeNavDestination {
    /**
     * Each list records its callback's argument in arrival order.
     */
    val coldBootsCompleted = mutableListOf<String>()
    val visitsCompleted = mutableListOf<String>()
    val errors = mutableListOf<TurboVisitError>()
    val zooms = mutableListOf<Float>()

    override val isWebOnlyMode: Boolean get() = TestNavConfig.webOnlyMode
    override fun toAbsoluteUrl(mailTo: String) = TestUrls.newMessage(mailTo)
    /**
     * Concatenates without adding a slash, so "/imbox" gives BASE + "/imbox".
     */
    override fun resolvePath(path: String) = BASE + path
    override fun isSameHost(location: String) = TestUrls.isSameHost(location)
    override fun onRefreshStateChanged(refreshing: Boolean) {}

    override fun onColdBootPageCompleted(location: String) {
        coldBootsCompleted += location
    }

    override fun onVisitCompleted(location: String, completedOffline: Boolean) {
        visitsCompleted += location
    }

    override fun onVisitErrorReceived(location: String, error: TurboVisitError) {
        errors += error
    }

    override fun onZoomed(newScale: Float) {
        zooms += newScale
    }
}

/**
 * Inherits all the recording and differs only in its URI.
 */
@TurboNavGraphDestination(uri = "hey://fragment/web/composer")
class TestComposerDestination : TestWebDestination()

/** A native destination, as the box and settings screens are. */
abstract class TestNativeDestination : TurboFragment(), BridgeNavDestination {
    override val isWebOnlyMode: Boolean get() = TestNavConfig.webOnlyMode
    override fun toAbsoluteUrl(mailTo: String) = TestUrls.newMessage(mailTo)
    override fun resolvePath(path: String) = BASE + path
    override fun isSameHost(location: String) = TestUrls.isSameHost(location)

    /**
     * Counts calls to onStartAfterDialogCancel.
     */
    var dialogsCancelled = 0

    /**
     * An empty frame, enough for navigation to attach the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onStartAfterDialogCancel() {
        dialogsCancelled++
    }
}

@TurboNavGraphDestination(uri = "hey://fragment/inbox")
class TestBoxDestination : TestNativeDestination()

@TurboNavGraphDestination(uri = "hey://fragment/settings")
class TestSettingsDestination : TestNativeDestination()

/** A native bottom sheet, as the downloads screen is. */
@TurboNavGraphDestination(uri = "hey://fragment/downloads")
class TestSheetDestination : TurboBottomSheetDialogFragment(), BridgeNavDestination {
    override val isWebOnlyMode: Boolean get() = TestNavConfig.webOnlyMode
    override fun toAbsoluteUrl(mailTo: String) = TestUrls.newMessage(mailTo)
    override fun resolvePath(path: String) = BASE + path
    override fun isSameHost(location: String) = TestUrls.isSameHost(location)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}

/**
 * Registered under its URI with no body of its own.
 */
@TurboNavGraphDestination(uri = "hey://activity/main")
class TestMainActivity : AppCompatActivity()
