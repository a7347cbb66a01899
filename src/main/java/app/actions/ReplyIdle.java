/*
 * Stateless ScreenStatus shared through INSTANCE; without an equals override it compares by
 * identity.
 */
package app.actions;

import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus;

public final class ReplyIdle extends ScreenStatus {

  public static final ReplyIdle INSTANCE = new ReplyIdle();
}
