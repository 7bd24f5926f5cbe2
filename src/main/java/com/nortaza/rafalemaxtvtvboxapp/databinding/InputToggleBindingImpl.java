/*
 * Keeps a Switch and a title TextView in step with an InputToggleViewModel. Property changes and
 * setInput only set bits in mDirtyFlags. executeBindings takes and clears those bits under the
 * lock and reads title and value only when their masks match. Toggling the switch flows back
 * through switch1androidCheckedAttrChanged into the model's value. Bit 0x8 from invalidateAll is
 * part of both view masks, so a full invalidation rereads both properties and reinstalls the
 * checked-change listener.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import com.nortaza.rafalemaxtvtvboxapp.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.nortaza.rafalemaxtvtvboxapp.viewmodel.InputToggleViewModel;


public class InputToggleBindingImpl extends InputToggleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final ConstraintLayout mboundView0;
  /**
   * Copies the switch's checked state into the model's value. With no model assigned, the toggle
   * is not recorded anywhere.
   */
  private InverseBindingListener switch1androidCheckedAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of input.value
          //         is input.setValue((boolean) callbackArg_0)
          boolean callbackArg_0 = switch1.isChecked();
          // localize variables for thread safety
          InputToggleViewModel input = mInput;
          if (input != null) {
              input.setValue(callbackArg_0);
          }
      }
  };
  /**
   * Slot 0 routes the model's property changes to onFieldChange. Bit 0x1 is in both view masks, so
   * a new model, or null, rereads both title and value.
   */
  @Override  public void setInput(InputToggleViewModel Input) {
    updateRegistration(0, Input);
    this.mInput = Input;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // property id of "input"
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public InputToggleBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three views are mapped: index 0 is the root, 1 the title and 2 the switch.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private InputToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[1]
        , (Switch) bindings[2]
        );
    this.inputTitle.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.switch1.setTag(null);
    setRootTag(root);
    // Called last, so the first pass sees every view field assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x8 is enough, because 0xd and 0xb both contain it; every view updates and
        // the listener is attached.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // variable id of "input"
    if (BR.input == variableId) {
      setInput((InputToggleViewModel) variable);
    }
    else {
      // False tells the caller this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, registered by setInput, is observed.
    switch (localFieldId) {
      case 0 :
        return onChangeInput((InputToggleViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * The title and value properties map to their own bits, and _all means all properties
   * changed.
   */
  private boolean onChangeInput(InputToggleViewModel Input, int fieldId) {
    // all properties
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // title
    else if (fieldId == BR.title) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // value
    else if (fieldId == BR.value) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen together, so bits set by a change during this pass wait for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InputToggleViewModel input = mInput;
    java.lang.String inputTitle = null;
    // With a null model the title becomes null and the switch unchecked.
    boolean inputValue = false;

    if ((dirtyFlags & 0xfL) != 0) {
      // Example: a value change sets 0x4. 0x4 & 0xd is nonzero while 0x4 & 0xb is zero, so only
      // the switch's checked state is refreshed.
      if ((dirtyFlags & 0xdL) != 0) {

          if (input != null) {
            // read input.value
            inputValue = input.getValue();
          }
      }
      if ((dirtyFlags & 0xbL) != 0) {

          if (input != null) {
            // read input.title
            inputTitle = input.getTitle();
          }
      }
    }
    if ((dirtyFlags & 0xbL) != 0) {

      TextViewBindingAdapter.setText(this.inputTitle, inputTitle);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      CompoundButtonBindingAdapter.setChecked(this.switch1, inputValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // Installed only when bit 0x8 is set by a full invalidation, not on each property change.
      CompoundButtonBindingAdapter.setListeners(this.switch1, null, switch1androidCheckedAttrChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): input
      flag 1 (0x2L): input.title
      flag 2 (0x4L): input.value
      flag 3 (0x8L): null
    flag mapping end*/
}
