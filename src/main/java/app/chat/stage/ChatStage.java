/*
 * Five chat stages, from INITIAL through agent assignment to ENDED.
 */
package app.chat.stage;

public enum ChatStage {
    INITIAL,
    AGENTS,
    AGENT_LEFT,
    AGENT_ASSIGNED,
    ENDED
}
