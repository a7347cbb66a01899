package app.settings

/** A setting's current [value]; [withValue] gives the same setting holding another one. */
abstract class Setting<T> {
    abstract val value: T
    abstract val isDefault: Boolean

    abstract fun withValue(value: T): Setting<T>
}
