/*
 * Binds the custom_layout_ask_parental_pin layout to twelve typed views plus its root
 * ConstraintLayout, among them four MyCustomEditText fields named et1 to et4. Either inflate
 * overload builds the hierarchy, optionally adds it to a parent, and then calls bind. bind looks
 * up each id in field order and aborts at the first missing one with a NullPointerException that
 * names it. Otherwise, it passes every view to the private constructor, so each public field is
 * final and non-null for the binding's lifetime.
 */
package com.nortaza.rafalemaxtvtvboxapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortaza.rafalemaxtvtvboxapp.R;
import com.nortaza.rafalemaxtvtvboxapp.utils.MyCustomEditText;

public final class CustomLayoutAskParentalPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout containerBtn;

  /**
   * Looked up by R.id.container_pincode_1 and typed LinearLayout; any other view class under that
   * id fails the implicit cast in bind.
   */
  @NonNull
  public final LinearLayout containerPincode1;

  @NonNull
  public final TextView containerTop;

  /**
   * The four fields et1 to et4 are each required separately; bind resolves them in order et1, et2,
   * et3, et4, so the lowest-numbered missing one is the one reported.
   */
  @NonNull
  public final MyCustomEditText et1;

  @NonNull
  public final MyCustomEditText et2;

  @NonNull
  public final MyCustomEditText et3;

  @NonNull
  public final MyCustomEditText et4;

  @NonNull
  public final TextView titleEnterPinCode;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * All twelve views arrive positionally. Several share a type, such as the three LinearLayouts
   * before containerPincode1 and the four MyCustomEditText fields, so swapping two arguments would
   * compile and bind the wrong view without error.
   */
  private CustomLayoutAskParentalPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout containerBtn, @NonNull LinearLayout containerPincode1,
      @NonNull TextView containerTop, @NonNull MyCustomEditText et1, @NonNull MyCustomEditText et2,
      @NonNull MyCustomEditText et3, @NonNull MyCustomEditText et4,
      @NonNull TextView titleEnterPinCode, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerBtn = containerBtn;
    this.containerPincode1 = containerPincode1;
    this.containerTop = containerTop;
    this.et1 = et1;
    this.et2 = et2;
    this.et3 = et3;
    this.et4 = et4;
    this.titleEnterPinCode = titleEnterPinCode;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLayoutAskParentalPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached and
    // has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLayoutAskParentalPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; adding the root to parent is left to the branch below,
    // which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_layout_ask_parental_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLayoutAskParentalPinBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all twelve null checks a single exit: a break skips the rest of the
    // lookups and the constructor call and lands on the throw. Because id is reassigned before
    // each lookup, its value at that point is the id of the view that was not found.
    missingId: {
      id = R.id.btn_cancel;
      LinearLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      LinearLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container_btn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.container_pincode_1;
      LinearLayout containerPincode1 = ViewBindings.findChildViewById(rootView, id);
      if (containerPincode1 == null) {
        break missingId;
      }

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      // Lookups for the four MyCustomEditText fields infer the generic return type from the
      // variable, so a view of another class under et1 to et4 throws ClassCastException here,
      // before the null check.
      id = R.id.et1;
      MyCustomEditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et2;
      MyCustomEditText et2 = ViewBindings.findChildViewById(rootView, id);
      if (et2 == null) {
        break missingId;
      }

      id = R.id.et3;
      MyCustomEditText et3 = ViewBindings.findChildViewById(rootView, id);
      if (et3 == null) {
        break missingId;
      }

      id = R.id.et4;
      MyCustomEditText et4 = ViewBindings.findChildViewById(rootView, id);
      if (et4 == null) {
        break missingId;
      }

      id = R.id.title_enter_pin_code;
      TextView titleEnterPinCode = ViewBindings.findChildViewById(rootView, id);
      if (titleEnterPinCode == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast then requires the inflated root
      // element to be a ConstraintLayout.
      return new CustomLayoutAskParentalPinBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          containerBtn, containerPincode1, containerTop, et1, et2, et3, et4, titleEnterPinCode,
          tvCancel, tvSave);
    }
    // The name comes from the resources of rootView itself, so it resolves ids against the same
    // resources the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException carrying the resource name, e.g.
    // the name of et3 if that is the first id not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
