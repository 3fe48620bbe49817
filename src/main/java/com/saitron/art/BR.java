/*
 * Nine fixed int constants numbered 0 through 8, one per name, starting with _all at 0; the class
 * has no methods or state.
 */
package com.saitron.art;

public class BR {
  public static final int _all = 0;

  public static final int binding = 1;

  public static final int handler = 2;

  public static final int msg = 3;

  public static final int playState = 4;

  public static final int player = 5;

  public static final int state = 6;

  public static final int suggestion = 7;

  public static final int voice = 8;
}
