/*
 * Binds the input_section_snapper layout to an InputSectionSnapperViewModel. It exposes the text
 * field, title and seek bar as final fields and keeps the current model in mInput for subclasses.
 * The static inflate and bind overloads without a component argument fetch DataBindingUtil's
 * default component and forward to the component overloads. Those overloads are marked deprecated;
 * they create the binding for this layout and cast the result. setInput is abstract, so the
 * subclass decides how a new model is registered and pushed into the views.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.viewmodel.InputSectionSnapperViewModel;

public abstract class InputSectionSnapperBinding extends ViewDataBinding {
  public final EditText inputField;

  public final TextView inputTitle;

  public final SeekBar seekBar;

  /**
   * The shown subclass assigns this in setInput; it is null until then, and getInput returns it as
   * is.
   */
  protected InputSectionSnapperViewModel mInput;

  public InputSectionSnapperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputField, TextView inputTitle, SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputField = inputField;
    this.inputTitle = inputTitle;
    this.seekBar = seekBar;
  }

  public abstract void setInput(InputSectionSnapperViewModel input);

  public InputSectionSnapperViewModel getInput() {
    return mInput;
  }

  public static InputSectionSnapperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InputSectionSnapperBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputSectionSnapperBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (InputSectionSnapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.input_section_snapper, root, attachToRoot, component);
  }

  @Deprecated
  public static InputSectionSnapperBinding inflate(LayoutInflater inflater,
      Object component) {
    // Passes a null parent and false, so the layout comes back detached from any ViewGroup.
    return (InputSectionSnapperBinding)ViewDataBinding.inflateInternal(inflater, R.layout.input_section_snapper, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static InputSectionSnapperBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputSectionSnapperBinding bind(View view, Object component) {
    return (InputSectionSnapperBinding)bind(component, view, R.layout.input_section_snapper);
  }
}
