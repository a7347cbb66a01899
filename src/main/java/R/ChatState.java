/*
 * Eleven chat states, from INITIAL through agent handling to rating.
 */
package R;

public enum ChatState {
    INITIAL,
    MESSAGE,
    CHAT_CREATION_UPDATE,
    AGENTS_LOADED,
    MISSING_EMAIL,
    ON_REMOTE,
    AWAITING_AGENT,
    AGENT_LEFT,
    AGENT_ASSIGNED,
    ENDED,
    RATE_CHAT
}
