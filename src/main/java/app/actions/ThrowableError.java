/*
 * ThrowableWrapper subtype that passes the given Throwable straight to its superclass constructor.
 */
package app.actions;

import app.state.ThrowableWrapper;

public final class ThrowableError extends ThrowableWrapper {
  public ThrowableError(Throwable th) {
    super(th);
  }
}
