/*
 * Keeps one integer clamped to 0..maxSliderValue and offers it to data binding both as an int and
 * as decimal text. Both setters end in setValuePercent, which notifies both properties so the
 * slider and the text field show the same value.
 */
package com.nortaza.rafalemaxtvtvboxapp.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.nortaza.rafalemaxtvtvboxapp.BR;

/**
 * A titled number from 0 to maxSliderValue (layout input_section_snapper): the text field and the
 * slider show the same value, and each writes it back.
 */
public class InputSectionSnapperViewModel extends BaseObservable {
  private final String title;
  private final int maxSliderValue;
  private int valuePercent;

  public InputSectionSnapperViewModel(String title, int maxSliderValue, int value) {
    this.title = title;
    this.maxSliderValue = maxSliderValue;
    this.valuePercent = value;
  }

  @Bindable
  public String getTitle() {
    return title;
  }

  @Bindable
  public int getMaxSliderValue() {
    return maxSliderValue;
  }

  @Bindable
  public int getValuePercent() {
    return valuePercent;
  }

  public void setValuePercent(int value) {
    // Clamps first: with a maximum of 100, an input of 150 stores 100 and -5 stores 0.
    value = Math.max(0, Math.min(maxSliderValue, value));
    if (value == valuePercent) return;
    valuePercent = value;
    notifyPropertyChanged(BR.valuePercent);
    notifyPropertyChanged(BR.valueString);
  }

  @Bindable
  public String getValueString() {
    return String.valueOf(valuePercent);
  }

  /**
   * Text that does not parse as an int after trimming, such as an empty field or 12a, is dropped
   * and the stored value stays.
   */
  public void setValueString(String text) {
    try {
      setValuePercent(Integer.parseInt(text.trim()));
    } catch (NumberFormatException ignored) {
    }
  }
}
