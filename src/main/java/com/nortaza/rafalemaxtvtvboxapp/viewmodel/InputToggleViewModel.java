/*
 * Holds a title and a boolean for a data-bound switch; setValue stores and notifies BR.value only
 * on an actual change, so writing back the same state raises no event.
 */
package com.nortaza.rafalemaxtvtvboxapp.viewmodel;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.nortaza.rafalemaxtvtvboxapp.BR;

/** A titled on/off switch (layout input_toggle); the switch writes value back. */
public class InputToggleViewModel extends BaseObservable {
  private final String title;
  private boolean value;

  public InputToggleViewModel(String title, boolean value) {
    this.title = title;
    this.value = value;
  }

  @Bindable
  public String getTitle() {
    return title;
  }

  @Bindable
  public boolean getValue() {
    return value;
  }

  public void setValue(boolean value) {
    if (this.value == value) return;
    this.value = value;
    notifyPropertyChanged(BR.value);
  }
}
