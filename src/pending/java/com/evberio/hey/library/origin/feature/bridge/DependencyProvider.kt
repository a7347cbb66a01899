/*
 * Works as a factory function keyed by id: invoking an instance returns the object for its id, and
 * branches that construct objects build a new one per call. Most ids give kotlinx.serialization
 * serializers or descriptors. The rest give a main-thread Handler, Unit, Compose states,
 * static-call results or a Koin lookup, all typed Any.
 */
package com.evberio.hey.library.origin.feature.bridge

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import beta.Beta1
import beta.Beta2
import beta.Beta3
import beta.Beta4
import beta.Beta5
import beta.Beta6
import beta.Beta7
import com.evberio.heyshared.library.models.calendar.CalendarColor
import com.evberio.shared.library.actioncable.data.DisconnectMessage
import com.evberio.shared.library.actioncable.data.WelcomeMessage
import com.evberio.shared.library.trix.presentation.TrixAttachmentEvent
import com.melvinia.beacon.internal.data.realtime.MessageCountChecker
import dev.fenlario.navigation.fragments.FenlarioWebFragmentDelegate
import dev.fenlario.navigation.navigator.Navigator
import di.InjectedDependency
import kotlin.Unit
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer
import org.koin.core.context.GlobalContext

class DependencyProvider(val id: Int) : () -> Any {
    /**
     * Ids 0 through 28 each have a branch; any other id, negative ones included, falls to else and
     * gets the Beta7 object serializer.
     */
    override fun invoke(): Any = when (id) {
        0 -> ArrayListSerializer(ElementSerializer)
        // Bound to the main looper, so work posted to it runs on the UI thread.
        1 -> Handler(Looper.getMainLooper())
        2 -> Unit
        // Ids 3 and 4 build identical enum serializers over every CalendarColor value, with the
        // serial name given.
        3 -> createSimpleEnumSerializer("com.evberio.heyshared.library.models.calendar.CalendarColor", CalendarColor.values())
        4 -> createSimpleEnumSerializer("com.evberio.heyshared.library.models.calendar.CalendarColor", CalendarColor.values())
        // Each call makes a new state; id 5 starts true, and ids 6 to 8 start false.
        5 -> mutableStateOf(true)
        6 -> mutableStateOf(false)
        7 -> mutableStateOf(false)
        8 -> mutableStateOf(false)
        // Object serializers encode no fields and decode to the same single instance.
        9 -> ObjectSerializer("disconnect", DisconnectMessage, arrayOf())
        10 -> ObjectSerializer("welcome", WelcomeMessage, arrayOf())
        // Polymorphic over six TrixAttachmentEvent subclasses. The second array lists each
        // subclass's serializer in the same order as the first, and the object subclass needs its
        // own ObjectSerializer.
        11 -> SealedClassSerializer(
            "com.evberio.shared.library.trix.presentation.TrixAttachmentEvent",
            TrixAttachmentEvent::class,
            arrayOf(
                TrixAttachmentEvent.EnablePendingAttachments::class,
                TrixAttachmentEvent.AttachmentAdded::class,
                TrixAttachmentEvent.AttachmentRemoved::class,
                TrixAttachmentEvent.UploadProgress::class,
                TrixAttachmentEvent.UploadCompleted::class,
                TrixAttachmentEvent.UploadFailed::class,
            ),
            arrayOf(
                ObjectSerializer(
                    "com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.EnablePendingAttachments",
                    TrixAttachmentEvent.EnablePendingAttachments,
                    arrayOf(),
                ),
                TrixAttachmentEvent.AttachmentAdded.serializer(),
                TrixAttachmentEvent.AttachmentRemoved.serializer(),
                TrixAttachmentEvent.UploadProgress.serializer(),
                TrixAttachmentEvent.UploadCompleted.serializer(),
                TrixAttachmentEvent.UploadFailed.serializer(),
            ),
            arrayOf(),
        )
        12 -> ObjectSerializer(
            "com.evberio.shared.library.trix.presentation.TrixAttachmentEvent.EnablePendingAttachments",
            TrixAttachmentEvent.EnablePendingAttachments,
            arrayOf(),
        )
        // Ids 13 to 16 return whatever these static calls return.
        13 -> MessageCountChecker.a()
        14 -> FenlarioWebFragmentDelegate.d()
        15 -> Navigator.b()
        16 -> Navigator.k()
        // Ids 17 to 21 give only the JSON element serializers' descriptors, not the serializers
        // themselves.
        17 -> JsonPrimitiveSerializer.descriptor
        18 -> JsonNullSerializer.descriptor
        19 -> JsonLiteralSerializer.descriptor
        20 -> JsonObjectSerializer.descriptor
        21 -> JsonArraySerializer.descriptor
        // Resolved from the global Koin container at call time, which must already be started.
        22 -> GlobalContext.get().get<InjectedDependency>()
        23 -> ObjectSerializer("Beta1", Beta1, arrayOf())
        24 -> ObjectSerializer("Beta2", Beta2, arrayOf())
        25 -> ObjectSerializer("Beta3", Beta3, arrayOf())
        26 -> ObjectSerializer("Beta4", Beta4, arrayOf())
        27 -> ObjectSerializer("Beta5", Beta5, arrayOf())
        28 -> ObjectSerializer("Beta6", Beta6, arrayOf())
        else -> ObjectSerializer("Beta7", Beta7, arrayOf())
    }
}
