/*
 * Holds integer attribute arrays for nine custom styleables, one int array per styleable name.
 * Code reads a styled value by indexing an array with the attribute's position, as Android
 * TypedArray lookups do, so the order inside each array must stay fixed.
 */
package com.solraren.art;

public final class R$styleable {
  public static final int[] AuditionButton = {2130968756};

  public static final int[] CropImageView = {2130968885, 2130969168, 2130969170, 2130969174};

  public static final int[] CustomSearchView = {2130968889, 2130969143, 2130969146};

  public static final int[] FrameLayoutWithHole = {2130968637, 2130968890, 2130969103, 2130969104};

  public static final int[] HorizontalDividerGridView = {2130968807, 2130968893};

  /**
   * RoundProgressBar lists eight attributes, the most of any array here, so its valid indices run
   * from 0 to 7.
   */
  public static final int[] RoundProgressBar = {2130969022, 2130969130, 2130969131, 2130969132, 2130969207, 2130969279, 2130969284, 2130969285};

  public static final int[] SmoothCheckBox = {2130968757, 2130968758, 2130968759, 2130968760, 2130968814, 2130969206};

  public static final int[] WaterRippleLayout = {2130968744, 2130969102, 2130969128, 2130969129, 2130969133, 2130969205};

  public static final int[] pickerview = {2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341};
}
