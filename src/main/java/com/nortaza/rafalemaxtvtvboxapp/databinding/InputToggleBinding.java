/*
 * Binds the input_toggle layout, a title TextView and a Switch, to an InputToggleViewModel held in
 * mInput. The overloads without a component argument forward DataBindingUtil's default component
 * to the overloads marked deprecated. Those overloads inflate or bind the input_toggle layout and
 * cast the result. setInput is abstract and left for the subclass to implement.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.viewmodel.InputToggleViewModel;

public abstract class InputToggleBinding extends ViewDataBinding {
  public final TextView inputTitle;

  public final Switch switch1;

  /**
   * Null until a subclass's setInput assigns a model; getInput returns it unchanged.
   */
  protected InputToggleViewModel mInput;

  public InputToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView inputTitle, Switch switch1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputTitle = inputTitle;
    this.switch1 = switch1;
  }

  public abstract void setInput(InputToggleViewModel input);

  public InputToggleViewModel getInput() {
    return mInput;
  }

  /**
   * Inflates without a parent; the three-argument overload is the one that can attach to a
   * ViewGroup.
   */
  public static InputToggleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InputToggleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputToggleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (InputToggleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.input_toggle, root, attachToRoot, component);
  }

  @Deprecated
  public static InputToggleBinding inflate(LayoutInflater inflater,
      Object component) {
    // A null parent with false leaves the inflated layout detached.
    return (InputToggleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.input_toggle, null, false, component);
  }

  /**
   * Binds an existing view of the input_toggle layout instead of inflating a new one.
   */
  public static InputToggleBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputToggleBinding bind(View view, Object component) {
    return (InputToggleBinding)bind(component, view, R.layout.input_toggle);
  }
}
