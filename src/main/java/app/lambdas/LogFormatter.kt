package app.lambdas

import app.state.ViewState

/** The callback whose work is selected by [kind]: 0 hands a support screen's one-off event to the screen. */
class LogFormatter(val target: Any, val kind: Int) : (ViewState) -> Unit {
    override fun invoke(event: ViewState) {
        (target as BeaconBaseActivity).onEvent(event)
    }
}
