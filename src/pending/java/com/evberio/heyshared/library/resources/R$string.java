/*
 * String identifiers for the export logs dialog's text, submit and cancel labels and for the
 * outdated app notices, including a critical variant and its action.
 */
package com.evberio.heyshared.library.resources;

public final class R$string {
  public static int settings_export_logs_dialog_cancel = 2131952456;

  public static int settings_export_logs_dialog_submit = 2131952457;

  public static int settings_export_logs_dialog_text = 2131952458;

  public static int store_updates_app_outdated = 2131952498;

  public static int store_updates_app_outdated_action = 2131952499;

  public static int store_updates_app_outdated_critical = 2131952500;

  /**
   * private to prevent instantiation
   */
  private R$string() {
  }
}
