/*
 * Abstract root of these event types; every subclass counts as a ViewState.
 */
package app.actions;

import app.state.ViewState;

public abstract class BaseUiEvent implements ViewState {}
