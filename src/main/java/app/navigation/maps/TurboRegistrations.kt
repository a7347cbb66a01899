package app.navigation.maps

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * The activities and fragments a nav host registers as destinations; each class carries its
 * @TurboNavGraphDestination uri.
 */
data class TurboRegistrations(
    val activities: List<KClass<out AppCompatActivity>>,
    val fragments: List<KClass<out Fragment>>,
)
