/*
 * Exposes one public static int constant, _all, set to zero.
 */
package com.jaldatix.shalom;

public class BR {
  public static final int _all = 0;
}
