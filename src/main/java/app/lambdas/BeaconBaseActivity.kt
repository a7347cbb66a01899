/*
 * Base activity for the support screens, handling dependency lookup, toolbar theming, up and close
 * navigation, and wiring to a per-screen event bus. In onCreate, SdkSetup.monitor runs before
 * super.onCreate. The bus's state stream is then observed with ChangeObserver kind 0, which hands
 * each non-null state to onState. The events stream is observed through a SingleEventObserver
 * wrapping LogFormatter. Subclasses call bindToolbar after setContentView; it makes the toolbar
 * the action bar and colours it from the injected colours. Result code 2001 is passed back from
 * any child screen and from the close menu item, and each screen it reaches finishes.
 */
package app.lambdas

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.state.ViewState
import app.util.isColorLight
import com.melvinia.beacon.ui.R
import app.observer.SingleEventObserver
import kotlin.lazy
import navigation.ScreenRouter
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sdk.SdkSetup
import viewmodel.BeaconViewModel
import viewmodel.DefaultViewModel

abstract class BeaconBaseActivity : EdgeToEdgeActivity(), KoinComponent {

    /**
     * These are resolved lazily through the Koin instance returned by getKoin. Their getters take
     * other JVM names, which the explicit getX functions below would otherwise clash with.
     */
    @get:JvmName("injectedColors")
    private val colors: BeaconColors by inject()
    @get:JvmName("injectedResources")
    private val viewModel: ChatResources by inject()
    /**
     * The lazy delegate stores its first lookup, including null, so reading the toolbar before
     * setContentView leaves it null for the life of this activity.
     */
    @get:JvmName("layoutToolbar")
    private val toolbar: Toolbar? by lazy { findViewById<Toolbar>(R.id.hs_beacon_toolbar) }
    private val navigator: ScreenRouter by inject()
    /**
     * A plain field built with each activity instance, so a recreated activity starts with a new
     * bus and fresh observers.
     */
    private val eventBus = DefaultViewModel()

    /**
     * Every inject() delegate on a KoinComponent resolves through this method, so all three
     * injected fields come from this container rather than the global Koin context.
     */
    override fun getKoin(): Koin {
        return io.sentry.config.SdkKoinContext.koin()
    }

    /**
     * Called by ChangeObserver kind 0 for every non-null state posted to the bus; the default
     * ignores it.
     */
    open fun onState(state: ViewState) = Unit
    open fun onEvent(event: ViewState) = Unit

    fun getColors(): BeaconColors {
        return colors
    }

    /**
     * Every colour is read by casting getColors() to ToolbarColors, so an injected BeaconColors of
     * another type throws ClassCastException here.
     */
    open fun applyTheme() {
        findViewById<View?>(R.id.hs_beacon_status_bar_background)?.setBackgroundColor(
            (getColors() as ToolbarColors).backgroundColor
        )
        window.statusBarColor = (getColors() as ToolbarColors).backgroundColor
        // A light background needs dark status bar icons, which is what the light-status-bar
        // appearance or flag requests.
        val lightStatusBar = isColorLight((getColors() as ToolbarColors).backgroundColor)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // WindowInsetsController#setSystemBarsAppearance is only available since API 30.
            val appearance = if (lightStatusBar) APPEARANCE_LIGHT_STATUS_BARS else 0
            window.insetsController?.let { WindowInsetsHelper.setLightStatusBar(it, appearance) }
        } else {
            val flags = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (lightStatusBar) {
                // Only the light-status-bar bit is set or cleared; the other visibility flags keep
                // their values.
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        getToolbar()?.setTitleTextColor((getColors() as ToolbarColors).textColor)

        getToolbar()?.setBackgroundColor((getColors() as ToolbarColors).color);
    }

    fun getViewModel(): ChatResources {
        return viewModel
    }

    fun getToolbar(): Toolbar? {
        return toolbar
    }

    open fun getEventBus(): BeaconViewModel {
        return eventBus
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A child screen that finished with 2001 makes this screen also return 2001 and finish, so
        // the code travels back through each screen started for a result.
        if (resultCode == 2001) {
            setResult(2001)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The Beacon's container is made to stand before super.onCreate runs (and the Koin lookups).
        val setup = SdkSetup.Companion
        setup.monitor(this, SdkSetup.defaults)
        super.onCreate(savedInstanceState)

        // Both observers are tied to this activity's lifecycle, so values arrive only while it is
        // started, and the observers are removed when it is destroyed.
        getEventBus()
            .state()
            .observe(this, ChangeObserver(this, 0))
        getEventBus()
            .events()
            .observe(this, SingleEventObserver(LogFormatter(this, 0)))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val color = (getColors() as ToolbarColors).textColor

        // Each menu icon is tinted with the toolbar text colour so that icons match the title.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val icon = item.icon
            icon?.let {
                // mutate() gives this icon its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                it.mutate()
                it.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP))
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateUp()
                true
            }
            R.id.menu_close -> {
                // Resolves the injected navigator before closing the screen.
                navigator
                // Sends the same 2001 code that onActivityResult passes on, so closing here also
                // closes the screens that started this one for a result.
                this.setResult(2001)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    open fun navigateUp() {
        // A screen with no parent activity declared in the manifest crashes here when up is
        // pressed.
        val intent = NavUtils.getParentActivityIntent(this)
            ?: throw IllegalStateException("No Parent Activity Intent defined for this activity $javaClass")
        // CLEAR_TOP with SINGLE_TOP brings back an existing parent instance and drops the screens
        // above it, instead of stacking a new parent.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    fun applyNavigationIcon() {
        // If the drawable can't be loaded, neither the toolbar nor the action bar icon is changed.
        ContextCompat.getDrawable(this, R.drawable.hs_beacon_ic_back)?.let { icon ->
            val mode = BlendModeCompat.SRC_ATOP
            val color = (getColors() as ToolbarColors).textColor
            icon.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
            getToolbar()?.navigationIcon = icon
            // supportActionBar is only set after bindToolbar has called setSupportActionBar;
            // before that, only the toolbar icon is updated.
            supportActionBar?.setHomeAsUpIndicator(icon)
        }
    }

    /**
     * Called by each screen after setContentView: its toolbar becomes the action bar in the
     * Beacon's colours, with up to the parent screen that the manifest names when [up].
     */
    fun bindToolbar(up: Boolean = true) {
        setSupportActionBar(getToolbar())
        applyTheme()
        if (up) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            applyNavigationIcon()
        }
    }
}
