/*
 * Animation identifiers for alert slide-in and slide-out, plus one interpolator, each a static int
 * key.
 */
package com.evberio.heyshared.library.resources;

public final class R$anim {
  public static int alert_slide_in = 2130771981;

  public static int alert_slide_out = 2130771982;

  public static int overshoot_interpolator = 2130772041;

  /**
   * private to prevent instantiation
   */
  private R$anim() {
  }
}
