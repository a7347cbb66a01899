/*
 * ScreenStatus carrying a batch of threads plus a flag for whether more threads remain; equality,
 * hashing and text form all come from those two fields.
 */
package app.actions;

import com.melvinia.beacon.internal.presentation.ui.reply.ScreenStatus;

import java.util.ArrayList;

public final class MoreThreads extends ScreenStatus {
  public final boolean hasMoreThreads;
  public final ArrayList threads;

  /**
   * Arguments arrive list first, flag second; threads must be non-null because equals and hashCode
   * dereference it.
   */
  public MoreThreads(ArrayList threads, boolean hasMoreThreads) {
    this.threads = threads;
    this.hasMoreThreads = hasMoreThreads;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MoreThreads)) {
      return false;
    }
    MoreThreads moreThreads = (MoreThreads) obj;
    return this.threads.equals(moreThreads.threads)
        && this.hasMoreThreads == moreThreads.hasMoreThreads;
  }

  public final int hashCode() {
    // For an empty ArrayList (hash 1) and false (hash 1237) this gives 1237 + 1 * 31 = 1268.
    return Boolean.hashCode(this.hasMoreThreads) + (this.threads.hashCode() * 31);
  }

  public final String toString() {
    return "MoreThreads(threads=" + this.threads + ", hasMoreThreads=" + this.hasMoreThreads + ")";
  }
}
