/*
 * Holds the chosen server environment and its options; isDefault is fixed at construction by
 * comparing against ProductionEnvironment.INSTANCE.
 */
package devtools.settings

import devtools.ui.Setting

data class StageSetting(
  override val value: ServerEnvironment,
  val options: List<ServerEnvironment> = emptyList()
) : Setting<ServerEnvironment>() {
  override val isDefault: Boolean = value == DEFAULT

  override fun withValue(value: ServerEnvironment) = StageSetting(value, options)

  companion object {
    val DEFAULT = ProductionEnvironment.INSTANCE
  }
}
