/*
 * Holds the integer identifiers for twenty-three string resources. They cover the button
 * descriptions, texts about links, and a message about attachments that failed to load.
 */
package com.evberio.shared.library.trix;

public final class R$string {
  /**
   * The private constructor keeps this a holder of static fields only.
   */
  private R$string() {}

  public static int trix_attach_files = 2131952530;

  /**
   * ViewModelCallback's default branch wraps this id in a ResourceText event on the UI state.
   */
  public static int trix_attachments_failed_to_load = 2131952534;

  public static int trix_bold = 2131952535;

  public static int trix_bullets = 2131952536;

  public static int trix_code = 2131952537;

  public static int trix_color = 2131952538;

  public static int trix_decrease_nesting = 2131952539;

  public static int trix_divider = 2131952540;

  public static int trix_heading = 2131952541;

  public static int trix_increase_nesting = 2131952542;

  public static int trix_italic = 2131952543;

  public static int trix_link = 2131952544;

  public static int trix_link_change = 2131952545;

  public static int trix_link_create_title = 2131952546;

  public static int trix_link_edit_title = 2131952547;

  public static int trix_link_error = 2131952548;

  public static int trix_link_hint = 2131952549;

  public static int trix_link_remove = 2131952550;

  public static int trix_numbers = 2131952551;

  public static int trix_quote = 2131952552;

  public static int trix_redo = 2131952553;

  public static int trix_strike = 2131952554;

  public static int trix_undo = 2131952555;
}
