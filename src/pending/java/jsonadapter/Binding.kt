package jsonadapter

import com.squareup.moshi.r_2
import ve.s_2
import ye.y1_2

/**
 * A property, its JSON name and the adapter used for it.
 *
 * @param property the Kotlin property.
 * @param propertyIndex its index in the properties list.
 * @param parameter the matching constructor parameter, or null if there is none.
 */
data class Binding(
  val jsonName: String,
  val adapter: r_2,
  val property: s_2,
  val parameter: y1_2?,
  val propertyIndex: Int,
)
