/*
 * String identifiers for the dev tools screens: intro, the log viewer with its search and
 * autoscroll, the overview switch labels, the settings options and three confirmation dialogs.
 * This class is separate from the R$string classes in the heyshared library packages, so the
 * import decides which class a reference resolves to.
 */
package com.evberio.shared.feature.devtools;

public final class R$string {
  public static int intro_dismiss = 2131952107;

  public static int intro_text = 2131952108;

  public static int logs_close = 2131952141;

  public static int logs_export_all = 2131952142;

  public static int logs_no_results = 2131952143;

  public static int logs_search_clear = 2131952144;

  public static int logs_search_placeholder = 2131952145;

  /**
   * Three search targets: message only, tag only, or tag and message together.
   */
  public static int logs_search_target_message = 2131952146;

  public static int logs_search_target_tag = 2131952147;

  public static int logs_search_target_tag_and_message = 2131952148;

  public static int logs_toggle_autoscroll = 2131952149;

  public static int overview_switch_disabled = 2131952351;

  public static int overview_switch_enabled = 2131952352;

  /**
   * Each dialog has its own dismiss and submit labels; the disable and logout dialogs carry body
   * text, while the local one has a title and an IP address prompt.
   */
  public static int setting_disable_dialog_dismiss = 2131952434;

  public static int setting_disable_dialog_submit = 2131952435;

  public static int setting_disable_dialog_text = 2131952436;

  public static int setting_local_dialog_dismiss = 2131952437;

  public static int setting_local_dialog_submit = 2131952438;

  public static int setting_local_dialog_title = 2131952439;

  public static int setting_local_ip_address_prompt = 2131952440;

  public static int setting_logout_dialog_dismiss = 2131952441;

  public static int setting_logout_dialog_submit = 2131952442;

  public static int setting_logout_dialog_text = 2131952443;

  public static int setting_options = 2131952444;

  public static int setting_show_minimized = 2131952445;

  public static int setting_show_overview = 2131952446;

  public static int setting_show_settings = 2131952447;

  public static int settings_copy = 2131952448;

  public static int settings_current_location_label = 2131952449;

  public static int settings_disable = 2131952455;

  public static int settings_toggle = 2131952464;

  public static int settings_view_logs = 2131952465;

  /**
   * private to prevent instantiation
   */
  private R$string() {
  }
}
