/*
 * Keeps the snapper views in step with an InputSectionSnapperViewModel in both directions.
 * setInput and observed property changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. User edits flow back through two InverseBindingListeners, which copy
 * the EditText text and the SeekBar progress into the model. Bit 0x20, set by invalidateAll, is
 * part of every view mask, so a full invalidation refreshes every view and also attaches the
 * listeners.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import com.nortaza.rafalemaxtvtvboxapp.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.nortaza.rafalemaxtvtvboxapp.viewmodel.InputSectionSnapperViewModel;


public class InputSectionSnapperBindingImpl extends InputSectionSnapperBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final ConstraintLayout mboundView0;
  /**
   * Registers the model in observer slot 0, so its property changes reach onFieldChange with
   * localFieldId 0. It then marks bit 0x1, which every view mask includes, so assigning a new
   * model, or null, refreshes all four bound values.
   */
  @Override  public void setInput(InputSectionSnapperViewModel Input) {
    updateRegistration(0, Input);
    this.mInput = Input;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // property id of "input"
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public InputSectionSnapperBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects 4 views, the root plus three children, into the array layout the
    // private constructor expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private InputSectionSnapperBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot is reserved, matching slot 0 used for the model. Array index 2 is the
    // EditText, 1 the title and 3 the SeekBar.
    super(bindingComponent, root, 1
        , (EditText) bindings[2]
        , (TextView) bindings[1]
        , (SeekBar) bindings[3]
        );
    // The tag of each mapped view is cleared once the view has been looked up.
    this.inputField.setTag(null);
    this.inputTitle.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.seekBar.setTag(null);
    setRootTag(root);
    // Called last, after every view field is assigned, because it schedules the first full binding
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of OR-ing. 0x20 alone matches 0x31, 0x23, 0x29 and 0x25, so every
        // value is reread and both listeners are installed.
        mDirtyFlags = 0x20L;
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
      setInput((InputSectionSnapperViewModel) variable);
    }
    else {
      // Unknown ids return false, so the caller can tell the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the model registered by setInput, is observed; notifications from any other
    // slot are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeInput((InputSectionSnapperViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps each property this layout reads to its own dirty bit and returns true. Property ids it
   * does not read set nothing and return false.
   */
  private boolean onChangeInput(InputSectionSnapperViewModel Input, int fieldId) {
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
    // valueString
    else if (fieldId == BR.valueString) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // maxSliderValue
    else if (fieldId == BR.maxSliderValue) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // valuePercent
    else if (fieldId == BR.valuePercent) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and reset together under the lock. A change that arrives during this pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InputSectionSnapperViewModel input = mInput;
    // These defaults apply when the model is null: null text, max 0 and progress 0.
    int inputMaxSliderValue = 0;
    java.lang.String inputValueString = null;
    int inputValuePercent = 0;
    java.lang.String inputTitle = null;

    // Example: a title change sets 0x2. 0x2 & 0x23 is nonzero, but 0x2 & 0x31, 0x29 and 0x25 are
    // all zero, so only the title is read and only inputTitle is updated.
    if ((dirtyFlags & 0x3fL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {

          if (input != null) {
            // read input.valuePercent
            inputValuePercent = input.getValuePercent();
          }
      }
      if ((dirtyFlags & 0x23L) != 0) {

          if (input != null) {
            // read input.title
            inputTitle = input.getTitle();
          }
      }
      if ((dirtyFlags & 0x29L) != 0) {

          if (input != null) {
            // read input.maxSliderValue
            inputMaxSliderValue = input.getMaxSliderValue();
          }
      }
      if ((dirtyFlags & 0x25L) != 0) {

          if (input != null) {
            // read input.valueString
            inputValueString = input.getValueString();
          }
      }
    }
    if ((dirtyFlags & 0x25L) != 0) {

      TextViewBindingAdapter.setText(this.inputField, inputValueString);
    }
    // Only invalidateAll sets this bit, so the text watcher and seek bar listener are installed on
    // full passes, not on every property change.
    if ((dirtyFlags & 0x20L) != 0) {

      TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputFieldandroidTextAttrChanged);
      SeekBarBindingAdapter.setOnSeekBarChangeListener(this.seekBar, null, null, null, seekBarandroidProgressAttrChanged);
    }
    if ((dirtyFlags & 0x23L) != 0) {

      TextViewBindingAdapter.setText(this.inputTitle, inputTitle);
    }
    if ((dirtyFlags & 0x29L) != 0) {

      // Max is applied before progress, so a new progress value is not clamped against the old
      // max.
      this.seekBar.setMax(inputMaxSliderValue);
    }
    if ((dirtyFlags & 0x31L) != 0) {

      SeekBarBindingAdapter.setProgress(this.seekBar, inputValuePercent);
    }
  }
  /**
   * Copies the EditText's current text into the model's valueString whenever the attached text
   * watcher reports a change.
   */
  private InverseBindingListener inputFieldandroidTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of input.valueString
          //         is input.setValueString((java.lang.String) callbackArg_0)
          java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField);
          // localize variables for thread safety
          InputSectionSnapperViewModel input = mInput;
          // input != null
          boolean inputJavaLangObjectNull = (input) != (null);
          // With no model assigned the edit is dropped; nothing creates a model here.
          if (inputJavaLangObjectNull) {
              input.setValueString(callbackArg_0);
          }
      }
  };
  /**
   * Mirror of the text listener for the SeekBar. Its progress is written to valuePercent, the same
   * property executeBindings feeds into setProgress.
   */
  private InverseBindingListener seekBarandroidProgressAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of input.valuePercent
          //         is input.setValuePercent((int) callbackArg_0)
          int callbackArg_0 = seekBar.getProgress();
          // localize variables for thread safety
          // input
          InputSectionSnapperViewModel input = mInput;
          // input != null
          boolean inputJavaLangObjectNull = (input) != (null);
          if (inputJavaLangObjectNull) {
              input.setValuePercent((int) callbackArg_0);
          }
      }
  };
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): input
      flag 1 (0x2L): input.title
      flag 2 (0x4L): input.valueString
      flag 3 (0x8L): input.maxSliderValue
      flag 4 (0x10L): input.valuePercent
      flag 5 (0x20L): null
    flag mapping end*/
}
