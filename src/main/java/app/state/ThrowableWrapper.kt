package app.state

import app.actions.BaseUiEvent

/** A screen's state when what it shows could not load: the [throwable] that says why. */
abstract class ThrowableWrapper(val throwable: Throwable) : BaseUiEvent()
