package com.zalbevik.ringtone;

/**
 * Ids of the layout variables bound through setVariable.
 */
public class BR {
  public static final int _all = 0;

  public static final int fragment = 1;
}
