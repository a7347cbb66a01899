package holders

import android.app.Activity
import kotlin.reflect.KClass

/** The app's own classes that its helpers start: the launcher activity that shortcuts open. */
class KoinHolder(val mainActivity: KClass<out Activity>)
