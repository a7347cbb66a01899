/*
 * Presents a values array as a map keyed by parameters, where each key finds its slot through its
 * index. Slots that hold the Absent marker count as missing.
 */
package jsonadapter

import java.util.AbstractMap
import kotlin.collections.AbstractMutableMap
import ye.y1_2

class ParameterKeysMap(val parameterKeys: List<y1_2>, val values: Array<Any?>) :
  AbstractMutableMap<y1_2, Any?>() {
  override val entries: MutableSet<MutableMap.MutableEntry<y1_2, Any?>>
    get() {
      val writableEntries = parameterKeys.mapIndexed { index, key -> AbstractMap.SimpleEntry(key, values[index]) }
      return writableEntries.filterTo(mutableSetOf()) { entry -> entry.value !== Absent }
    }

  /**
   * Writes are ignored: put stores nothing and always returns null.
   */
  override fun put(key: y1_2, value: Any?): Any? = null

  override fun get(key: y1_2): Any? {
    val value = values[key.index]
    return if (value !== Absent) {
      value
    } else {
      null
    }
  }

  override fun containsKey(key: y1_2) = values[key.index] !== Absent
}
