package jsonadapter

import com.squareup.moshi.JsonAdapter
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

/**
 * A property, its JSON name and the adapter used for it.
 *
 * @param property the Kotlin property.
 * @param propertyIndex its index in the properties list.
 * @param parameter the matching constructor parameter, or null if there is none.
 */
data class Binding(
  val jsonName: String,
  val adapter: JsonAdapter<Any?>,
  val property: KProperty1<Any?, Any?>,
  val parameter: KParameter?,
  val propertyIndex: Int,
)
