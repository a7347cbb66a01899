package state

/** Whether a view model's request is under way. */
class LoadingState(val loading: Boolean)
