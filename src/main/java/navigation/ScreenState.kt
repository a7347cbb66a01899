package navigation

/** What [ScreenRouter] decides the Beacon opens on. */
internal sealed class ScreenState

/** An active or available chat: the chat screen. */
internal object ChatLoadState : ScreenState()

/** The list of earlier conversations. */
internal object PreviousMessagesLoadState : ScreenState()

/** The form that sends a first message. */
internal object InitMessageLoadState : ScreenState()

/** The requested screen is not enabled: nothing opens. */
internal object NoOp : ScreenState()
