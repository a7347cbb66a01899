/*
 * Static int resource IDs for string resources, one field per resource name; the private
 * constructor stops instantiation, so the fields are only read statically.
 */
package com.evberio.hey;

public final class R$string {
  private R$string() {
  }

  public static int default_web_client_id=0x7f1300c3;

  public static int firebase_database_url=0x7f13012a;

  public static int gcm_defaultSenderId=0x7f13012b;

  public static int google_api_key=0x7f13012c;

  public static int google_app_id=0x7f13012d;

  public static int google_crash_reporting_api_key=0x7f13012e;

  public static int google_storage_bucket=0x7f13012f;

  public static int project_id=0x7f1302f6;
}
