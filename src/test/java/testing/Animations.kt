package testing

import android.provider.Settings
import org.robolectric.RuntimeEnvironment

/**
 * Turns the device's animations off, as its developer settings can. An infinite animation (the
 * parked draft's glow) asks for a frame after each frame, and Robolectric's looper runs them all
 * within one idle, for good; with animations off, Compose holds it.
 */
fun turnAnimationsOff() {
    Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
}
