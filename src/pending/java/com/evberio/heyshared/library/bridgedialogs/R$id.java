/*
 * Three view identifiers; the fields are not final, so they can't serve as switch case labels.
 */
package com.evberio.heyshared.library.bridgedialogs;

public final class R$id {
  public static int buttons = 2131362009;

  public static int subtitle = 2131362862;

  public static int title = 2131362929;

  /**
   * private to prevent instantiation
   */
  private R$id() {
  }
}
