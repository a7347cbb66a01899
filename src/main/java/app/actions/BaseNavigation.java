/*
 * Stateless BaseUiEvent; equals is not overridden, so instances compare by identity and callers
 * share INSTANCE.
 */
package app.actions;

public final class BaseNavigation extends BaseUiEvent {

  public static final BaseNavigation INSTANCE = new BaseNavigation();
}
