/*
 * Binds the custom_dialog_layout_epg_days layout to typed fields: the root ConstraintLayout, three
 * LinearLayouts, three TextViews and a DpadRecyclerView. inflate creates the view hierarchy and
 * hands it to bind, which resolves every field by resource id in a fixed order before calling the
 * private constructor. If any lookup returns null, nothing is constructed and a
 * NullPointerException names the missing id.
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
import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

public final class CustomDialogLayoutEpgDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnCancel;

  @NonNull
  public final LinearLayout btnSave;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final TextView containerTop;

  /**
   * Filled from R.id.rv_devices, so the layout must contain a DpadRecyclerView under that id for
   * bind to succeed.
   */
  @NonNull
  public final DpadRecyclerView rvDevices;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private CustomDialogLayoutEpgDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnCancel, @NonNull LinearLayout btnSave,
      @NonNull LinearLayout containerBtn, @NonNull TextView containerTop,
      @NonNull DpadRecyclerView rvDevices, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.containerBtn = containerBtn;
    this.containerTop = containerTop;
    this.rvDevices = rvDevices;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutEpgDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout parameters unresolved until it is
    // attached to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutEpgDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because the root is added by hand
    // below; a non-null parent still lets the inflater build layout parameters that match it.
    View root = inflater.inflate(R.layout.custom_dialog_layout_epg_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutEpgDaysBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first null one jumps to the throw with id still set
    // to that view's resource id. For example, if btn_save is absent, btn_cancel resolves, then
    // the break fires and the error names btn_save.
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

      id = R.id.container_top;
      TextView containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      DpadRecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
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

      // Casting assumes the layout's root element is a ConstraintLayout; a different root type
      // fails here with ClassCastException rather than with the missing-view message.
      return new CustomDialogLayoutEpgDaysBinding((ConstraintLayout) rootView, btnCancel, btnSave,
          containerBtn, containerTop, rvDevices, tvCancel, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers see it as an unchecked
    // exception at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
