package state

/** A failed step, posted on a view model's state: the error that stopped it. */
class Failure(val error: Throwable)
