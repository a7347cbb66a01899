package devtools.ui

/** A dev tools setting holding a [value], shown as [uiValue] (in full) and [uiShortValue]. */
abstract class Setting<T> : DevToolSetting() {
    abstract val value: T
    open val uiValue: String get() = value.toString()
    open val uiShortValue: String get() = uiValue
    open val isEditable: Boolean get() = true

    abstract fun withValue(value: T): DevToolSetting
}
