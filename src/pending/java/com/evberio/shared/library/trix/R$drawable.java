/*
 * Holds the integer resource identifiers for the sixteen toolbar icons, one public static int per
 * drawable. The values rise by one from field to field in the alphabetical order of the names.
 */
package com.evberio.shared.library.trix;

public final class R$drawable {
  /**
   * The private constructor keeps this a holder of static fields only.
   */
  private R$drawable() {}

  public static int ic_trix_attach = 2131231233;

  public static int ic_trix_bold = 2131231234;

  public static int ic_trix_bullets = 2131231235;

  public static int ic_trix_code = 2131231236;

  public static int ic_trix_color = 2131231237;

  public static int ic_trix_heading = 2131231238;

  public static int ic_trix_horizontal_rule = 2131231239;

  public static int ic_trix_italic = 2131231240;

  public static int ic_trix_link = 2131231241;

  public static int ic_trix_nesting_level_decrease = 2131231242;

  public static int ic_trix_nesting_level_increase = 2131231243;

  public static int ic_trix_numbers = 2131231244;

  public static int ic_trix_quote = 2131231245;

  public static int ic_trix_redo = 2131231246;

  public static int ic_trix_strike = 2131231247;

  public static int ic_trix_undo = 2131231248;
}
