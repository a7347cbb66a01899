/*
 * Abstract subtype of BaseUiEvent, so each subclass is also a ViewState.
 */
package app.actions;

public abstract class BaseState extends BaseUiEvent {}
