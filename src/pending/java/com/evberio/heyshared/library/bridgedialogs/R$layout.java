/*
 * Layout identifiers for a dialog and three dialog button variants, read at run time because the
 * fields are not final.
 */
package com.evberio.heyshared.library.bridgedialogs;

public final class R$layout {
  public static int custom_dialog = 2131558458;

  public static int custom_dialog_button = 2131558459;

  public static int custom_dialog_button_negative = 2131558460;

  public static int custom_dialog_button_primary = 2131558461;

  /**
   * private to prevent instantiation
   */
  private R$layout() {
  }
}
