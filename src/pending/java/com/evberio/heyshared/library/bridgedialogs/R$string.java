/*
 * String identifiers for the alert dialog's cancel and OK button labels.
 */
package com.evberio.heyshared.library.bridgedialogs;

public final class R$string {
  public static int alert_button_cancel = 2131951643;

  public static int alert_button_ok = 2131951644;

  /**
   * private to prevent instantiation
   */
  private R$string() {
  }
}
