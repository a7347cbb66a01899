/*
 * A property delegate that reacts to each change in one of three ways, picked by the mode code in
 * b that each constructor fixes. Mode 0 writes a j_2 value, wrapped with its named min and max
 * bounds when it has any, into the owner's container under the property's name. Mode 1 writes a
 * non-NaN number there as "hWeight". Mode 2 serializes the new value as a Device to JSON and
 * stores it under "device" in the prefs. Field c holds the owner or the prefs, and onChange casts
 * it back to match b.
 */
package androidx.constraintlayout.compose

import com.evberio.hey.library.origin.feature.prefs.DevicePrefs
import com.evberio.heyshared.library.models.device.Device
import com.evberio.shared.library.prefs.sharedpreferences.EncryptedPrefsStore
import observable.ChangeObserver
import parser.Container
import parser.Element
import parser.NumberNode
import parser.ObjectNode
import kotlin.reflect.KProperty

class d_2 : ChangeObserver<Any?> {
    /**
     * Mode code: 0 for a j_2 description, 1 for a weight, 2 for prefs; onChange branches on it.
     */
    @JvmField
    val b: Int

    /**
     * Owner (e_2) in modes 0 and 1, DevicePrefs in mode 2; it is cast without a check, so it must
     * match b.
     */
    @JvmField
    val c: Any?

    constructor(initialValue: Any?, prefs: DevicePrefs) : super(initialValue) {
        b = 2
        c = prefs
    }

    override fun onChange(oldValue: Any?, property: KProperty<*>, newValue: Any?) {
        when (b) {
            0 -> {
                val container = (c as e_2).b
                val name = property.name
                val description = newValue as j_2
                val value = description.a
                val max = description.c
                val maxName = max.value as String?
                val min = description.b
                val minName = min.value as String?
                val element: Element
                // When neither bound has a name, the bare value is written; otherwise an object
                // with "value" plus only the named bounds, e.g. {"min": ..., "value": ...} when
                // only min is named.
                if (minName == null && maxName == null) {
                    element = value.toElement()
                } else {
                    val node: Container = ObjectNode(CharArray(0))
                    if (minName != null) {
                        node.put("min", min.toElement())
                    }
                    if (maxName != null) {
                        node.put("max", max.toElement())
                    }
                    node.put("value", value.toElement())
                    element = node
                }
                container.put(name, element)
            }
            1 -> {
                val weight = (newValue as Number).toFloat()
                // The initial value is NaN, so nothing is written until a real weight is set.
                if (!weight.isNaN()) {
                    (c as e_2).b.put("hWeight", NumberNode(weight))
                }
            }
            else -> {
                val prefs: EncryptedPrefsStore = c as DevicePrefs
                prefs.putString("device", prefs.serializer.adapter(Device::class.java).toJson(newValue))
            }
        }
    }

    constructor(owner: e_2, initialValue: j_2) : super(initialValue) {
        b = 0
        c = owner
    }

    constructor(owner: e_2) : super(Float.NaN) {
        b = 1
        c = owner
    }
}
