/*
 * Theme attribute identifiers naming the outline styles for buttons and for text.
 */
package com.evberio.heyshared.library.resources;

public final class R$attr {
  public static int buttonOutlineStyle = 2130968746;

  public static int textOutlineStyle = 2130969853;

  /**
   * private to prevent instantiation
   */
  private R$attr() {
  }
}
