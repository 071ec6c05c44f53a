/*
 * Fixed integer ids that data binding uses for bindable variable names; 0 is _all.
 */
package com.evtavo.main;

public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int fileBean = 2;

  public static final int item = 3;

  public static final int vm = 4;

  public static final int vsw = 5;
}
