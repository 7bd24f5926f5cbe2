package com.nortaza.rafalemaxtvtvboxapp;

/** Data-binding ids of the app's bindable properties, as InputToggleBindingImpl and InputSectionSnapperBindingImpl use them. */
public class BR {
  /**
   * Each value is the index of its name in DataBinderMapperImpl.BR_NAMES. Keep both in step.
   */
  public static final int _all = 0;
  public static final int input = 1;
  public static final int maxSliderValue = 2;
  public static final int title = 3;
  public static final int value = 4;
  public static final int valuePercent = 5;
  public static final int valueString = 6;
}
