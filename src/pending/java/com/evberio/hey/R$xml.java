/*
 * Static int resource IDs for two XML resources; the class cannot be instantiated.
 */
package com.evberio.hey;

public final class R$xml {
  private R$xml() {
  }

  public static int network_security_config=0x7f160005;

  public static int shortcuts=0x7f160006;
}
