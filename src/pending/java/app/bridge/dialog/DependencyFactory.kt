/*
 * One function object whose index selects what invoke produces. The results include
 * kotlinx.serialization list, enum and annotated-enum serializers, fresh empty lists or a map
 * holder, and a preference state value resolved through Koin. Some indices instead throw an
 * exception with a fixed message. Nothing is cached, and branches that call a constructor or
 * factory build a new object on each invoke. Any index outside 0 to 28 returns null.
 */
package app.bridge.dialog

import app.auth.serialization.AccountSerializer
import app.auth.serialization.UserSerializer
import app.auth.serialization2.ApiAccountSerializer
import app.auth.serialization2.ApiUserSerializer
import app.di3.AppModules
import com.evberio.hey.library.origin.feature.prefs.IdentityPrefs
import com.evberio.hey.library.origin.helpers.svg.GlideModule
import com.evberio.heyshared.library.models.auth.TimeFormat
import com.evberio.heyshared.library.models.auth.api.ApiTimeFormat
import io.ktor.util.date.Month
import io.ktor.util.date.WeekDay
import java.time.DayOfWeek
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import org.koin.compose.error.UnknownKoinContext
import provider.DateTimeProvider
import state.MapHolder

/**
 * Shared producer; [index] selects which value or serializer [invoke] returns.
 */
@OptIn(InternalSerializationApi::class)
class DependencyFactory(
    val index: Int
) : () -> Any? {

    @Suppress("UNUSED_PARAMETER")
    constructor(module: GlideModule) : this(20)

    override fun invoke(): Any? {
        return when (index) {
            // This is the same button-list serializer that DialogMessageData builds lazily for its
            // buttons element.
            0 -> ListSerializer(DialogButtonSerializer)
            1 -> ArrayList<Any?>()
            2 -> ArrayList<Any?>()
            // Indices 3 to 7 and 23 to 27 throw IllegalStateException with the same five messages,
            // so those producers fail on every invoke.
            3 -> throw IllegalStateException("Colors not initialized")
            4 -> throw IllegalStateException("Typography not initialized")
            5 -> throw IllegalStateException("Dimensions not initialized")
            6 -> throw IllegalStateException("Elevations not initialized")
            7 -> throw IllegalStateException("Alphas not initialized")
            8 -> ListSerializer(String.serializer())
            9 -> ListSerializer(UserSerializer)
            10 -> ListSerializer(AccountSerializer)
            // The simple enum serializer encodes each DayOfWeek constant by its name, under the
            // given serial name.
            11 -> createSimpleEnumSerializer("java.time.DayOfWeek", DayOfWeek.values())
            12 -> TimeFormat.serializer()
            // Custom serial names are matched to constants by position: the first TimeFormat
            // constant becomes twelve_hour and the second twenty_four_hour. The null entries mean
            // the constants carry no extra annotations.
            13 -> createAnnotatedEnumSerializer(
                "com.evberio.heyshared.library.models.auth.TimeFormat",
                TimeFormat.values(),
                arrayOf<String?>("twelve_hour", "twenty_four_hour"),
                arrayOf<Array<Annotation>?>(null, null)
            )
            14 -> ListSerializer(ApiUserSerializer)
            15 -> ListSerializer(ApiAccountSerializer)
            16 -> ApiTimeFormat.serializer()
            // Same position-based name mapping as index 13, applied to ApiTimeFormat.
            17 -> createAnnotatedEnumSerializer(
                "com.evberio.heyshared.library.models.auth.api.ApiTimeFormat",
                ApiTimeFormat.values(),
                arrayOf<String?>("twelve_hour", "twenty_four_hour"),
                arrayOf<Array<Annotation>?>(null, null)
            )
            18 -> createSimpleEnumSerializer("io.ktor.util.date.WeekDay", WeekDay.values())
            19 -> createSimpleEnumSerializer("io.ktor.util.date.Month", Month.values())
            // The object resolved as a DateTimeProvider is cast to IdentityPrefs; a resolved
            // object of any other type throws ClassCastException here.
            20 -> (AppModules.koinScope()
                .get<DateTimeProvider>(DateTimeProvider::class, null, null) as IdentityPrefs).state().value
            // Indices 21 and 22 throw UnknownKoinContext on every call.
            21 -> throw UnknownKoinContext()
            22 -> throw UnknownKoinContext()
            23 -> throw IllegalStateException("Colors not initialized")
            24 -> throw IllegalStateException("Typography not initialized")
            25 -> throw IllegalStateException("Dimensions not initialized")
            26 -> throw IllegalStateException("Elevations not initialized")
            27 -> throw IllegalStateException("Alphas not initialized")
            // Each call wraps a new, empty, insertion-ordered map.
            28 -> MapHolder(LinkedHashMap())
            else -> null
        }
    }

}
