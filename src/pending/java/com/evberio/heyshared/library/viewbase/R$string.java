/*
 * String identifiers for the turbo_error_* messages: 404, 503 and offline, the latter two with
 * descriptions, plus generic and system status.
 */
package com.evberio.heyshared.library.viewbase;

public final class R$string {
  public static int turbo_error_404 = 2131952557;

  public static int turbo_error_503 = 2131952558;

  public static int turbo_error_503_description = 2131952559;

  public static int turbo_error_generic = 2131952560;

  public static int turbo_error_offline = 2131952562;

  public static int turbo_error_offline_description = 2131952563;

  public static int turbo_error_system_status = 2131952564;

  /**
   * private to prevent instantiation
   */
  private R$string() {
  }
}
