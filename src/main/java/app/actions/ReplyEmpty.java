/*
 * Stateless ScreenStatus shared through INSTANCE; without an equals override it compares by
 * identity.
 */
package app.actions;

import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus;

public final class ReplyEmpty extends ScreenStatus {

  public static final ReplyEmpty INSTANCE = new ReplyEmpty();
}
