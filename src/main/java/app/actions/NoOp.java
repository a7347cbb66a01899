/*
 * Stateless BaseUiEvent shared through INSTANCE; it compares by identity.
 */
package app.actions;

public final class NoOp extends BaseUiEvent {

  public static final NoOp INSTANCE = new NoOp();
}
