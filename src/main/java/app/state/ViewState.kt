package app.state

/** What a support screen shows: the root of its states and events. */
interface ViewState
