package app.actions;

import com.melvinia.beacon.internal.presentation.ui.reply.m_2;

/**
 * Holds no state; share INSTANCE instead of creating new ones.
 */
public final class ReplySent extends m_2 {

  public static final ReplySent INSTANCE = new ReplySent();
}
