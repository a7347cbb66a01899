package startup

import com.evberio.hey.library.origin.helpers.SessionStore

/** The session the app was launched into: the session store under the name dev tools give it. */
typealias LaunchSession = SessionStore
